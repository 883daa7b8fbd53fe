/*
 * Carries one notification's fields and converts them to and from JSON under short keys. The
 * String constructor parses what ToJson writes. ToJsonUnity writes the same object, but with the
 * attachment as a JSON string instead of a nested object. Both writers go through ToJSONObject,
 * whose putOpt calls leave out null fields.
 */
package com.melvivex.localnotification;

import com.melvivex.unity.UnityInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData
{
  private String mId;
  private String mBasePath;
  private String mTitle;
  private String mIconUrl;
  private String mLargeImgUrl;
  private String mStatusbarUrl;
  private String mBgImgUrl;
  private String mMessage;
  private String mCode;
  private String mToken;
  private JSONObject mAttachment;

  public ResponseData() {
  }

  /**
   * Used for token messages: only code and token are set, so the JSON is just
   * {"code":"800","token":"early"}.
   */
  public ResponseData(String aCode, String aToken) {
    mCode = aCode;
    mToken = aToken;
  }

  /**
   * Sets every field but the token. Empty strings are kept, because putOpt drops only nulls, so ""
   * values still appear in the JSON.
   */
  public ResponseData(String aId, String aBasePath, String aTitle, String aIconUrl, String aLargeImgUrl,
                      String aStatusbarUrl, String aBgImgUrl, String aMessage, String aCode, JSONObject aAttachment) {
    mId = aId;
    mBasePath = aBasePath;
    mTitle = aTitle;
    mIconUrl = aIconUrl;
    mLargeImgUrl = aLargeImgUrl;
    mStatusbarUrl = aStatusbarUrl;
    mBgImgUrl = aBgImgUrl;
    mMessage = aMessage;
    mCode = aCode;
    mAttachment = aAttachment;
  }

  /**
   * Reads back what ToJson wrote; a string that is not JSON leaves every field null.
   */
  public ResponseData(String aJson) {
    try {
      JSONObject aObject = new JSONObject(aJson);
      // A null fallback keeps missing keys null, so a round trip does not turn them into empty
      // strings.
      mId = aObject.optString("id", null);
      mBasePath = aObject.optString("bp", null);
      mTitle = aObject.optString("tl", null);
      mIconUrl = aObject.optString("ig", null);
      mLargeImgUrl = aObject.optString("lg", null);
      mStatusbarUrl = aObject.optString("su", null);
      mBgImgUrl = aObject.optString("bg", null);
      mMessage = aObject.optString("msg", null);
      mCode = aObject.optString("code", null);
      mToken = aObject.optString("token", null);
      // optJSONObject returns null when the attachment is missing or is not an object, such as the
      // string form that ToJsonUnity writes.
      mAttachment = aObject.optJSONObject("attachment");
    } catch (JSONException e) {
      UnityInterface.Log("ResponseData : " + e.getMessage());
    }
  }

  /**
   * What the notification's intent carries; null fields are left out.
   */
  public String ToJson() {
    return ToJSONObject(mAttachment).toString();
  }

  /**
   * What Unity gets: the attachment goes as a string, as JsonUtility reads fixed fields only.
   */
  public String ToJsonUnity() {
    return ToJSONObject(mAttachment != null ? mAttachment.toString() : null).toString();
  }

  /**
   * The attachment is typed Object so one builder can write either form: {"room":"gold"} becomes
   * "attachment":{"room":"gold"} from ToJson and "attachment":"{\"room\":\"gold\"}" from
   * ToJsonUnity.
   */
  private JSONObject ToJSONObject(Object aAttachment) {
    JSONObject aResult = new JSONObject();
    try {
      aResult.putOpt("id", mId);
      aResult.putOpt("bp", mBasePath);
      aResult.putOpt("tl", mTitle);
      aResult.putOpt("ig", mIconUrl);
      aResult.putOpt("lg", mLargeImgUrl);
      aResult.putOpt("su", mStatusbarUrl);
      aResult.putOpt("bg", mBgImgUrl);
      aResult.putOpt("msg", mMessage);
      aResult.putOpt("code", mCode);
      aResult.putOpt("token", mToken);
      aResult.putOpt("attachment", aAttachment);
    } catch (JSONException e) {
      UnityInterface.Log(e.getMessage());
    }
    return aResult;
  }

  public String getId() {
    return mId;
  }

  public String getBasePath() {
    return mBasePath;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getMessage() {
    return mMessage;
  }

  public void setMessage(String aMessage) {
    mMessage = aMessage;
  }

  public String getIconUrl() {
    return mIconUrl;
  }

  public String getLargeImgUrl() {
    return mLargeImgUrl;
  }

  public String getBgImgUrl() {
    return mBgImgUrl;
  }

  public void setCode(String aCode) {
    mCode = aCode;
  }
}
