/*
 * Paged response listing library records. Each Bean is Parcelable, flattened as 28 fields in one
 * fixed alphabetical order and rebuilt by the matching constructor; HomeModel.Bean.toLibBean also
 * produces these beans from HomeModel data via JsonConverter.
 */
package com.bravedor.catcorpus.model

import android.os.Parcel
import android.os.Parcelable

class LibModel : PageModel() {
	/*列表*/
	var list: List<Bean>? = null

	/**
	 * The no-argument primary constructor yields an all-default bean, used as toLibBean's fallback
	 * and called first by the Parcel constructor.
	 */
	class Bean() : Parcelable {
		var companyCode: String = ""
		var createTime: String = ""
		var creator: String = ""
		var creatorId: Int = 0
		var deleteStatus: Int = 0
		var domainCode: String = ""
		var domainName: String = ""
		var fileId: Int = 0
		var id: Int = 0
		var isFilterRepeatedSent: Int = 0
		var langDesc: String = ""
		var mountNum: Int = 0
		var name: String = ""
		var platformType: Int = 0
		var progress: Int = 0
		var projectId: Int = 0
		var remark: String = ""
		var roleLevel: Int = 0
		var sentCount: Int = 0
		var source: Int = 0
		var sourceAppid: String = ""
		var sourceLang: String = ""
		var status: Int = 0
		var targetLang: String = ""
		var updateTime: String = ""
		var updaterId: Int = 0
		var userId: Int = 0
		var verifyStatus: Int = 0

		/**
		 * Mirrors writeToParcel: 12 string and 16 int reads in the same order; a string read back
		 * as null becomes empty, so restored text fields are never null.
		 */
		constructor(parcel: Parcel) : this() {
			companyCode = parcel.readString() ?: ""
			createTime = parcel.readString() ?: ""
			creator = parcel.readString() ?: ""
			creatorId = parcel.readInt()
			deleteStatus = parcel.readInt()
			domainCode = parcel.readString() ?: ""
			domainName = parcel.readString() ?: ""
			fileId = parcel.readInt()
			id = parcel.readInt()
			isFilterRepeatedSent = parcel.readInt()
			langDesc = parcel.readString() ?: ""
			mountNum = parcel.readInt()
			name = parcel.readString() ?: ""
			platformType = parcel.readInt()
			progress = parcel.readInt()
			projectId = parcel.readInt()
			remark = parcel.readString() ?: ""
			roleLevel = parcel.readInt()
			sentCount = parcel.readInt()
			source = parcel.readInt()
			sourceAppid = parcel.readString() ?: ""
			sourceLang = parcel.readString() ?: ""
			status = parcel.readInt()
			targetLang = parcel.readString() ?: ""
			updateTime = parcel.readString() ?: ""
			updaterId = parcel.readInt()
			userId = parcel.readInt()
			verifyStatus = parcel.readInt()
		}

		/**
		 * Adding a field means inserting its write and its read at the same position on both
		 * sides, otherwise every later value lands in the wrong property; flags are ignored.
		 */
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(companyCode)
			parcel.writeString(createTime)
			parcel.writeString(creator)
			parcel.writeInt(creatorId)
			parcel.writeInt(deleteStatus)
			parcel.writeString(domainCode)
			parcel.writeString(domainName)
			parcel.writeInt(fileId)
			parcel.writeInt(id)
			parcel.writeInt(isFilterRepeatedSent)
			parcel.writeString(langDesc)
			parcel.writeInt(mountNum)
			parcel.writeString(name)
			parcel.writeInt(platformType)
			parcel.writeInt(progress)
			parcel.writeInt(projectId)
			parcel.writeString(remark)
			parcel.writeInt(roleLevel)
			parcel.writeInt(sentCount)
			parcel.writeInt(source)
			parcel.writeString(sourceAppid)
			parcel.writeString(sourceLang)
			parcel.writeInt(status)
			parcel.writeString(targetLang)
			parcel.writeString(updateTime)
			parcel.writeInt(updaterId)
			parcel.writeInt(userId)
			parcel.writeInt(verifyStatus)
		}

		/**
		 * Zero: no file descriptors are written.
		 */
		override fun describeContents(): Int = 0

		/**
		 * Named CREATOR so Android resolves it as the static creator field when unparcelling beans
		 * or arrays.
		 */
		companion object CREATOR : Parcelable.Creator<Bean> {
			override fun createFromParcel(parcel: Parcel): Bean = Bean(parcel)
			override fun newArray(size: Int): Array<Bean?> = arrayOfNulls(size)
		}
	}
}
