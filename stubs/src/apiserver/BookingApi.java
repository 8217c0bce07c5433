/*
 * Stand-in server (see ApiServer): booking a group class and buying and booking a private course (J8, J9).
 */
package apiserver;

class BookingApi {

    static void register(ApiServer s) {
    }
}
