/*
 * Stand-in server (see ApiServer): check-in points, the points shop and shipping addresses (J14-J16).
 */
package apiserver;

class ShopApi {

    static void register(ApiServer s) {
    }
}
