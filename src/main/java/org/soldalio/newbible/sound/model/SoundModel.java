package org.soldalio.newbible.sound.model;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;

/**
 * Only page position and rank are set at construction; chapter, sub-chapter and text list stay
 * null, 0 and null until their setters run.
 */
public class SoundModel extends SoundButtonModel {

    private String chapter;
    private int subChapter;
    private List<Text> textList;

    public SoundModel(int pagePosition, int rank) {
        super(pagePosition, rank);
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

    public List<Text> getTextList() {
        return textList;
    }

    public void setTextList(List<Text> textList) {
        this.textList = textList;
    }
}
