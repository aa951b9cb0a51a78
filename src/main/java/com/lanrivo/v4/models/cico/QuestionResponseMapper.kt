/*
 * Converts a question DTO list into Question and Answer models with defaults for missing values
 * and wraps the result in ApiResult. mapQuestionResponse calls mapQuestions, which calls
 * mapAnswers for each question, and mapAnswers calls itself on each answer's children to build the
 * tree.
 */
package com.lanrivo.v4.models.cico

import com.lanrivo.v4.models.ApiResult
import m.a.a_2

class QuestionResponseMapper {
    private fun mapAnswers(answersDto: List<AnswerDto?>?): List<Answer> {
        // Recursion stops at an answer whose children list is null or empty; a child list [x,
        // null] yields one child. A missing action becomes 0 and a missing selected becomes false.
        return answersDto.orEmpty().filterNotNull().map { answerDto ->
            Answer(
                name = answerDto.name ?: "",
                displayTitle = answerDto.displayTitle ?: "",
                displayText = answerDto.displayText ?: "",
                action = answerDto.action ?: 0,
                selected = answerDto.selected ?: false,
                children = mapAnswers(answerDto.children)
            )
        }
    }
    private fun mapQuestions(questionsDto: List<QuestionDto?>?): List<Question> {
        return questionsDto.orEmpty().filterNotNull().map { questionDto ->
            Question(
                name = questionDto.name ?: "",
                title = questionDto.title ?: "",
                header = questionDto.header ?: "",
                footer = questionDto.footer ?: "",
                type = questionDto.type ?: "",
                readOnly = questionDto.readOnly ?: false,
                answers = mapAnswers(questionDto.answers)
            )
        }
    }
    fun mapQuestionResponse(dto: QuestionResponseModelsDto)
    : ApiResult<QuestionResponseModels> {
        return try {
            ApiResult.Success(
                data = QuestionResponseModels(
                    questions = mapQuestions(dto.questions)
                )
            )
        } catch (ex : Exception) {
            a_2.i(ex, "[mapToResult] error deserializing response")
            ApiResult.Failure(
                exception = ex
            )
        }
    }
}
