/*
 * Paged response whose list holds sentence-pair records; each Bean is Parcelable, written to and
 * read from a Parcel field by field in one fixed order.
 */
package com.bravedor.catcorpus.model

import android.os.Parcel
import android.os.Parcelable

class LibDetailModel : PageModel() {
	var list: List<Bean>? = null

	class Bean() : Parcelable {
		var id: Int = 0
		var sourceSent: String = ""
		var sourceSentMd: String = ""
		var targetSent: String = ""
		var source: Int = 0
		var status: Int = 0
		var creatorId: Int = 0
		var rensaFenId: Int = 0
		var updaterId: Int = 0
		var updateTime = ""
		var createTime = ""

		/**
		 * Reads in exactly the order writeToParcel writes, so changing one side alone shifts every
		 * later read; a null string comes back as empty.
		 */
		constructor(parcel: Parcel) : this() {
			createTime = parcel.readString() ?: ""
			creatorId = parcel.readInt()
			id = parcel.readInt()
			source = parcel.readInt()
			sourceSent = parcel.readString() ?: ""
			sourceSentMd = parcel.readString() ?: ""
			status = parcel.readInt()
			targetSent = parcel.readString() ?: ""
			rensaFenId = parcel.readInt()
			updateTime = parcel.readString() ?: ""
			updaterId = parcel.readInt()
		}

		/**
		 * This sequence is the layout the Parcel constructor mirrors; flags are not used.
		 */
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(createTime)
			parcel.writeInt(creatorId)
			parcel.writeInt(id)
			parcel.writeInt(source)
			parcel.writeString(sourceSent)
			parcel.writeString(sourceSentMd)
			parcel.writeInt(status)
			parcel.writeString(targetSent)
			parcel.writeInt(rensaFenId)
			parcel.writeString(updateTime)
			parcel.writeInt(updaterId)
		}

		override fun describeContents(): Int = 0

		/**
		 * Named CREATOR so Android finds it as the static creator field.
		 */
		companion object CREATOR : Parcelable.Creator<Bean> {
			override fun createFromParcel(parcel: Parcel): Bean = Bean(parcel)
			override fun newArray(size: Int): Array<Bean?> = arrayOfNulls(size)
		}
	}
}
