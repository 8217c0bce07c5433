/*
 * Wraps a single NameValuePairsEntity that holds ret, openid, token, expiry, cost and msg fields.
 */
package com.ixvafen.jibuuser.bean;

public class qqBean {

    public NameValuePairsEntity nameValuePairs;


    public class NameValuePairsEntity {

        public int ret;
        public String openid;
        public String access_token;
        public String pay_token;
        public int expires_in;
        public String pf;
        public String pfkey;
        public int login_cost;
        public int query_authority_cost;
        public int authority_cost;
        /**
         * expires_time is a long while expires_in is an int.
         */
        public long expires_time;
        public String msg;
    }
}
