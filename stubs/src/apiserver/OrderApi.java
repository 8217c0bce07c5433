/*
 * Stand-in server (see ApiServer): course orders, purchase orders, reviews, attendance and the door (J10-J13).
 */
package apiserver;

class OrderApi {

    static void register(ApiServer s) {
    }

    /** A review of a finished course order, sent through api/My/headImg with its photos. */
    static Object review(ApiServer.Req req, Db.User u) {
        throw new ApiServer.ApiError("暂不支持评价");
    }
}
