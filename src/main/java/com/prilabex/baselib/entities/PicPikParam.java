package com.prilabex.baselib.entities;

import com.prilabex.baselib.net.Contact;

/**
 * A single-picture generation request of the drawing test page: the talk and the picture row it belongs to, and who hears the result.
 */
public class PicPikParam {
    public String talkId;
    public long bornPicId;
    public Contact.PicBornSinglePicCallBack singlePicCallBack;

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public long getBornPicId() {
        return bornPicId;
    }

    public void setBornPicId(long bornPicId) {
        this.bornPicId = bornPicId;
    }

    public Contact.PicBornSinglePicCallBack getSinglePicCallBack() {
        return singlePicCallBack;
    }

    public void setSinglePicCallBack(Contact.PicBornSinglePicCallBack singlePicCallBack) {
        this.singlePicCallBack = singlePicCallBack;
    }
}
