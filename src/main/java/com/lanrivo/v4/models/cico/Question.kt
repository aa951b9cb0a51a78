/*
 * Holds one question's text fields, type, read-only flag and answers as immutable values, and
 * gives it value semantics. Equality, hashing and the string form all cover every constructor
 * field, including the private ones that nothing else in the class exposes.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

class Question(
    private val name: String,
    private val title: String,
    private val header: String,
    private val footer: String,
    val type: String,
    private val readOnly: Boolean,
    val answers: List<Answer>
) : Serializable {
    /**
     * Two questions are equal only when all seven fields match. The answers lists compare element
     * by element in order, so the same answers in another order make the questions unequal.
     */
    override fun equals(other: Any?) = (other is Question)
            && name == (other as Question?)!!.name
            && title == (other as Question?)!!.title
            && header == (other as Question?)!!.header
            && footer == (other as Question?)!!.footer
            && type == (other as Question?)!!.type
            && readOnly == (other as Question?)!!.readOnly
            && answers == (other as Question?)!!.answers

    // readOnly contributes 1 or 0 to the hash
    override fun hashCode() = 31 * (31 * (31 * (31 * (31 * (31 * name.hashCode() + title.hashCode()) + header.hashCode()) + footer.hashCode()) + type.hashCode()) + (if (readOnly) 1 else 0)) + answers.hashCode()

    override fun toString() = "Question(name=$name, title=$title, header=$header, footer=$footer, type=$type, readOnly=$readOnly, answers=$answers)"

}
