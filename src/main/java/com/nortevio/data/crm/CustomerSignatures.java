/*
 * Plain holder for a customer's creation time, names, logo, bizs strings, an Ext object and a list
 * of signature entries, each with a sign and a type.
 */
package com.nortevio.data.crm;

import java.util.List;

public class CustomerSignatures {

    public long createTime;
    public Ext ext;
    public String logo;
    public String name;
    public String nickname;
    public List<String> bizs;
    public List<Signatures> signatures;

    public class Ext {
        public String key2;
    }

    public static class Signatures{
        public String sign;
        public String type;
    }

}
