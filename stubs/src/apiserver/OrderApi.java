/*
 * Stand-in server (see ApiServer): course orders, purchase orders, reviews, attendance and the door (J10-J13).
 */
package apiserver;

class OrderApi {

    static void register(ApiServer s) {
    }
}
