package org.soldalio.newbible.sound.model;

import java.util.List;

/**
 * Only key and drawable are set at construction; chapter, sub-chapter and text list stay null, 0
 * and null until their setters run.
 */
public class SoundModel extends SoundButtonModel {

    private String chapter;
    private int subChapter;
    private List textList;

    public SoundModel(int key, int drawableId) {
        super(key, drawableId);
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public int getSubChapter() {
        return subChapter;
    }

    public void setSubChapter(int subChapter) {
        this.subChapter = subChapter;
    }

    public List getTextList() {
        return textList;
    }

    public void setTextList(List textList) {
        this.textList = textList;
    }
}
