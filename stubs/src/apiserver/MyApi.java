/*
 * Stand-in server (see ApiServer): settings and messages (J20, J21).
 */
package apiserver;

class MyApi {

    static void register(ApiServer s) {
    }
}
