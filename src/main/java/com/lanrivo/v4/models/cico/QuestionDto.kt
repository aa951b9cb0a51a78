/*
 * Mirrors a question as Gson-mapped JSON properties, each nullable and settable only from inside
 * the class or by reflection, so a missing key leaves its property null. Equality, hashing and the
 * string form cover all seven properties.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QuestionDto : Serializable {
    @SerializedName("name")
    var name: String? = null
        private set
    @SerializedName("title")
    var title: String? = null
        private set
    @SerializedName("header")
    var header: String? = null
        private set
    @SerializedName("footer")
    var footer: String? = null
        private set
    @SerializedName("type")
    var type: String? = null
        private set
    @SerializedName("readOnly")
    var readOnly: Boolean? = null
        private set
    @SerializedName("answers")
    var answers: List<AnswerDto>? = null
        private set

    /**
     * Nullable properties compare with ==, so two nulls are equal while null and any value are
     * not.
     */
    override fun equals(other: Any?) = (other is QuestionDto)
            && name == (other as QuestionDto?)!!.name
            && title == (other as QuestionDto?)!!.title
            && header == (other as QuestionDto?)!!.header
            && footer == (other as QuestionDto?)!!.footer
            && type == (other as QuestionDto?)!!.type
            && readOnly == (other as QuestionDto?)!!.readOnly
            && answers == (other as QuestionDto?)!!.answers

    /**
     * Each absent property adds 0 before the next multiply by 31. A set readOnly adds its boxed
     * Boolean hash, not the 1 or 0 that Question uses.
     */
    override fun hashCode() = 31 * (31 * (31 * (31 * (31 * (31 * (name?.hashCode() ?: 0) + (title?.hashCode() ?: 0)) + (header?.hashCode() ?: 0)) + (footer?.hashCode() ?: 0)) + (type?.hashCode() ?: 0)) + (readOnly?.hashCode() ?: 0)) + (answers?.hashCode() ?: 0)

    override fun toString() = "QuestionDto(name=$name, title=$title, header=$header, footer=$footer, type=$type, readOnly=$readOnly, answers=$answers)"
}
