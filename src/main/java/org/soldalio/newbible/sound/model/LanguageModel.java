/*
 * Holds one speech language entry. SoundHelper.updateAudioSettings turns its id into a Locale with
 * Locale.forLanguageTag and sets it on the engine.
 */
package org.soldalio.newbible.sound.model;

/**
 * One speech language of language_array: its name, its id (a language tag) and its code file.
 */
public class LanguageModel {

    private String name;
    private String id;
    private String codeFile;

    public LanguageModel(String name, String id, String codeFile) {
        this.name = name;
        this.id = id;
        this.codeFile = codeFile;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
