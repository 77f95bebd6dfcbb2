/*
 * Models a sticker pack with its stickers, logo and free-form JSON metadata, and passes it between
 * components as a Parcel. Each nullable list or object is preceded in the parcel by a presence
 * byte, and metadata travels as JSON text produced and parsed by Gson. Reading a parcel drops
 * stickers whose own isValid check fails, while cleanup and isValid rely on ChannelHelper.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenravio.library.api.util.Cleanable;
import com.fenravio.library.api.util.ChannelHelper;
import com.fenravio.library.api.util.Validatable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Pack implements Parcelable, Cleanable, Validatable {

  public int id;
  public String name;
  public String author;
  public String description;
  public int icon_id;
  public List<Sticker> stickers;
  public Image logo;
  public JsonObject metadata = null;

  Pack() {
  }

  /**
   * Fields are read in exactly the order writeToParcel writes them; changing one side without the
   * other misreads every later field.
   */
  protected Pack(Parcel in) {
    id = in.readInt();
    name = in.readString();
    author = in.readString();
    description = in.readString();
    icon_id = in.readInt();
    if (in.readByte() == 0x01) {
      stickers = new ArrayList<Sticker>();
      in.readList(stickers, Sticker.class.getClassLoader());
    } else {
      stickers = null;
    }
    logo = (Image) in.readValue(Image.class.getClassLoader());

    if (in.readByte() == 0x01) {
      Gson gsonInstance = new Gson();
      String metadataJson = in.readString();
      this.metadata = gsonInstance.fromJson(metadataJson, JsonObject.class);
    } else {
      this.metadata = null;
    }

    // Because filtering happens after reading, a round trip can return fewer stickers than were
    // written.
    if (stickers != null) {
      Iterator<Sticker> stickerIterator = stickers.iterator();
      while (stickerIterator.hasNext()) {
        if (!stickerIterator.next().isValid()) {
          stickerIterator.remove();
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(name);
    dest.writeString(author);
    dest.writeString(description);
    dest.writeInt(icon_id);
    if (stickers == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeList(stickers);
    }
    dest.writeValue(logo);
    if (metadata == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      Gson gsonInstance = new Gson();
      String metadataJson = gsonInstance.toJson(metadata);
      dest.writeString(metadataJson);
    }
  }

  @Override
  public boolean isValid() {
    // A pack is valid only if it has a valid logo and at least one valid sticker, so an empty
    // sticker list fails.
    boolean valid = ChannelHelper.isValid(logo) && stickers != null;
    if (valid) {
      valid = false;
      for (Sticker sticker : stickers) {
        if (ChannelHelper.isValid(sticker)) {
          valid = true;
          break;
        }
      }
    }
    return valid;
  }

  @Override
  public void cleanup() {
    stickers = ChannelHelper.removeInvalid(stickers);
  }

  @Override
  public String toString() {
    return "Pack(id=" + id
        + ",name=" + name
        + ",author=" + author
        + ",description=" + description
        + ",iconId=" + icon_id
        + ",logo=" + logo
        + ",stickers=" + stickers
        + ",metadata=" + metadata + ")";
  }

  public static final Creator<Pack> CREATOR = new PackCreator();
}
