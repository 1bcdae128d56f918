/*
 * Holds one named group with its contacts as a list of nested MailInfo entries; both levels have
 * getters only, so the data is not changed through these classes.
 */
package com.pelrolio.robot.models.bean;

import java.util.List;

/**
 * A group of the staff address book: its name and contacts.
 */
public class MailListBean {
    private String name;
    /**
     * No list is created here, so this is null until filled.
     */
    private List<MailInfo> list;

    public String getName() {
        return name;
    }

    public List<MailInfo> getList() {
        return list;
    }

    /**
     * A contact.
     */
    public static class MailInfo {
        private String name;
        private String telephone;
        private String image;

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getImage() {
            return image;
        }
    }
}
