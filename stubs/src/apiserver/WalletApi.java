/*
 * Stand-in server (see ApiServer): the wallet, membership and coupons (J17, J18).
 */
package apiserver;

class WalletApi {

    static void register(ApiServer s) {
    }
}
