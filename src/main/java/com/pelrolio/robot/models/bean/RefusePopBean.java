/*
 * Pairs a message resource id with a selection flag; both fields stay public and can be changed
 * after construction.
 */
package com.pelrolio.robot.models.bean;

public class RefusePopBean {
        public int msgRes;
        public boolean isSelect;
        public RefusePopBean(int msgRes,boolean isSelect){
             this.msgRes=msgRes;
             this.isSelect=isSelect;
        }
}
