/*
 * Holds one customer as an id, a name and a nested PropertiesEntity whose three JD_SGE_ownerCsr
 * fields (an int id plus nickname and avatar strings) are reached through getter and setter pairs.
 */
package com.nortevio.data.crm;

public class CustomerResponse {

    /**
     * Starts at 0, so a record whose id is never set reads as 0.
     */
    public int id = 0;
    public String name; // 名字
    public PropertiesEntity properties; // 属性

    public static class PropertiesEntity {

        private String JD_SGE_ownerCsrAvatar;
        private int JD_SGE_ownerCsrId;
        private String JD_SGE_ownerCsrNickname;

        public void setJD_SGE_ownerCsrId(int JD_SGE_ownerCsrId) {
            this.JD_SGE_ownerCsrId = JD_SGE_ownerCsrId;
        }

        public int getJD_SGE_ownerCsrId() {
            return JD_SGE_ownerCsrId;
        }

        public String getJD_SGE_ownerCsrNickname() {
            return JD_SGE_ownerCsrNickname;
        }

        public void setJD_SGE_ownerCsrNickname(String JD_SGE_ownerCsrNickname) {
            this.JD_SGE_ownerCsrNickname = JD_SGE_ownerCsrNickname;
        }

        public String getJD_SGE_ownerCsrAvatar() {
            return JD_SGE_ownerCsrAvatar;
        }

        public void setJD_SGE_ownerCsrAvatar(String JD_SGE_ownerCsrAvatar) {
            this.JD_SGE_ownerCsrAvatar = JD_SGE_ownerCsrAvatar;
        }
    }
}
