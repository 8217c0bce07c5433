/*
 * Stand-in server (see ApiServer): sport plans and body records (J19).
 */
package apiserver;

class SportApi {

    static void register(ApiServer s) {
    }
}
