/*
 * Hand-written Parcel support for NotificationMessage. writeToParcel writes fourteen fields in a
 * fixed order, and readFromParcel reads them back in the same order into an existing instance.
 * Both lists must change together, because any added, dropped or reordered field shifts every
 * later read.
 */
package com.nortevio.notification;

import android.os.Parcel;

public class NotificationMessageParcelablePlease {
    public static void writeToParcel(NotificationMessage _source, Parcel _dest, int _flags) {
        _dest.writeString(_source.title);
        _dest.writeString(_source.text);
        // type is written as a Serializable and cast back to NotificationType on read.
        _dest.writeSerializable(_source.type);
        _dest.writeString(_source.ticker);
        // Each flag is stored as one byte, 1 or 0, and read back as true only for 1.
        _dest.writeByte((byte) (_source.play_sound ? 1 : 0));
        _dest.writeByte((byte) (_source.play_lights ? 1 : 0));
        _dest.writeByte((byte) (_source.play_vibrate ? 1 : 0));
        _dest.writeString(_source.uMessage);
        _dest.writeString(_source.sid);
        _dest.writeInt(_source.id);
        _dest.writeString(_source.klineType);
        _dest.writeInt(_source.contentId);
        _dest.writeInt(_source.detailId);
        _dest.writeString(_source.sound);
    }

    public static void readFromParcel(NotificationMessage _target, Parcel _source) {
        _target.title = _source.readString();
        _target.text = _source.readString();
        _target.type = (NotificationType) _source.readSerializable();
        _target.ticker = _source.readString();
        _target.play_sound = _source.readByte() == 1;
        _target.play_lights = _source.readByte() == 1;
        _target.play_vibrate = _source.readByte() == 1;
        _target.uMessage = _source.readString();
        _target.sid = _source.readString();
        _target.id = _source.readInt();
        _target.klineType = _source.readString();
        _target.contentId = _source.readInt();
        _target.detailId = _source.readInt();
        _target.sound = _source.readString();
    }
}
