/*
 * Stand-in server (see ApiServer): stores, coaches, courses and the home page (J3-J7).
 */
package apiserver;

class StoreApi {

    static void register(ApiServer s) {
    }
}
