package com.daltedex.touchpal.ai.model;

import java.io.Serializable;

/** Content the assistant's card view can show, by its kind ("clipboard", "swift_paste"...). */
public class SchemaBase implements Serializable {
    private final String type;

    public SchemaBase(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
