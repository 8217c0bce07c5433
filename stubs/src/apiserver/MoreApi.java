/*
 * Stand-in server (see ApiServer): invites and sharing, reports, events and training (J22-J25).
 */
package apiserver;

class MoreApi {

    static void register(ApiServer s) {
    }
}
