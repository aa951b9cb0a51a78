/*
 * Wraps a list of questions as one value whose equality, hash and string form all come straight
 * from that list, so order counts.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

class QuestionResponseModels(val questions: List<Question>) : Serializable {
    override fun equals(other: Any?) = (other is QuestionResponseModels)
            && questions == (other as QuestionResponseModels?)!!.questions

    override fun hashCode() = questions.hashCode()

    override fun toString() = "QuestionResponseModels(questions=$questions)"

}
