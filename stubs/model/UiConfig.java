// Part of the small working replacement for UpdateAppUtils (not served): how the prompt looks.
package model;

public class UiConfig {
  public String uiType;
  public Integer updateLogoImgRes;
  public Integer updateBtnBgRes;
  public Integer titleTextColor;
  public Float titleTextSize;
  public Integer contentTextColor;

  public void setUiType(String uiType) {
    this.uiType = uiType;
  }

  public void setUpdateLogoImgRes(Integer res) {
    updateLogoImgRes = res;
  }

  public void setUpdateBtnBgRes(Integer res) {
    updateBtnBgRes = res;
  }

  public void setTitleTextColor(Integer color) {
    titleTextColor = color;
  }

  public void setTitleTextSize(float size) {
    titleTextSize = size;
  }

  public void setContentTextColor(Integer color) {
    contentTextColor = color;
  }
}
