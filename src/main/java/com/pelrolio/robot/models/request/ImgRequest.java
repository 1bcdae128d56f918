/*
 * Upload-settings holder extending BaseModel, whose business system, biz, store type and app key
 * start with preset values that setters may replace.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.base.BaseModel;

public class ImgRequest extends BaseModel {
  /**
   * These defaults stay in place unless the matching setter runs; appKey has no setter in this
   * class, so it keeps its preset value.
   */
  private String businessSystem = "xiaoyi";
  private long clientId;
  private String biz = "temp";
  private int storeType = 1;
  /**
   * fileMimeTypes and maxFileSize have setters but no getters in this class, and maxFileSize is 0
   * until set.
   */
  private String fileMimeTypes;
  private long maxFileSize;
  private String appKey = "YOUR_APP_KEY";

  public void setFileMimeTypes(String fileMimeTypes) {
    this.fileMimeTypes = fileMimeTypes;
  }

  public void setMaxFileSize(long maxFileSize) {
    this.maxFileSize = maxFileSize;
  }

  public void setStoreType(int storeType) {
    this.storeType = storeType;
  }

  public long getClientId() {
    return clientId;
  }

  public void setBusinessSystem(String businessSystem) {
    this.businessSystem = businessSystem;
  }

  public void setClientId(long clientId) {
    this.clientId = clientId;
  }

  public String getBiz() {
    return biz;
  }

  public void setBiz(String biz) {
    this.biz = biz;
  }
}
