/*
 * Wraps a list of JunkItem objects so it can travel through an Android Parcel or through Java
 * serialization. writeToParcel writes the single list with Parcel.writeList. The Parcel
 * constructor reads it back with JunkItem's class loader and replaces the empty default list.
 * Android reaches that constructor through CREATOR's nested Creator. Writing and reading must stay
 * symmetric: one list and nothing else.
 */
package com.gallabex.house.mys.clean.vjunk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallabex.house.mys.clean.vjunk.model.JunkItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkItemNode implements Parcelable, Serializable {
   private List items = new ArrayList();

   static final class Creator implements android.os.Parcelable.Creator {
      public final JunkItemNode createNode(Parcel source) {
         return new JunkItemNode(source);
      }

      @Override
      public Object createFromParcel(Parcel source) {
         return this.createNode(source);
      }

      public final JunkItemNode[] newNodeArray(int size) {
         return new JunkItemNode[size];
      }

      @Override
      public Object[] newArray(int size) {
         return this.newNodeArray(size);
      }
   }

   public JunkItemNode() {
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeList(this.items);
   }

   public JunkItemNode(Parcel in) {
      this.items = in.readArrayList(JunkItem.class.getClassLoader());
   }

   /**
    * Android finds this static field by the exact name CREATOR when unparceling, so renaming it
    * breaks reading.
    */
   public static final Parcelable.Creator CREATOR = new Creator();
}
