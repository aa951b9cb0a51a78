/*
 * Holds the JSON questions array as a nullable list filled through Gson, with equality and the
 * string form taken from that list.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QuestionResponseModelsDto : Serializable {
    @SerializedName("questions")
    var questions: List<QuestionDto>? = null
        private set

    override fun equals(other: Any?) = (other is QuestionResponseModelsDto)
            && questions == (other as QuestionResponseModelsDto?)!!.questions

    /**
     * An absent list hashes to 0.
     */
    override fun hashCode() = questions?.hashCode() ?: 0

    override fun toString() = "QuestionResponseModelsDto(questions=$questions)"
}
