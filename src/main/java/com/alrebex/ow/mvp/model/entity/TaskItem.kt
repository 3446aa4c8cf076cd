/*
 * Holds one step of an offer and converts it to and from JSON under the keys sid, val, rw and
 * type, marking it done against a stage id while reading.
 */
package com.alrebex.ow.mvp.model.entity

import org.json.JSONObject

/**
 * One timed step of an offer (task_award: sid, val in minutes, rw, type). isCompleted is not
 * written by toJson; parseFromJson derives it again from the stage id.
 */
data class TaskItem(
    var stepIndex: Int,
    var processCount: Int,
    var rewardAmount: Int,
    var type: Int,
    var isCompleted: Boolean = false
) {

    /**
     * Lets parseFromJson start from an all-zero item and fill it field by field.
     */
    constructor() : this(0, 0, 0, 0)

    companion object {

        /**
         * Cria uma TaskItem a partir de um JSONObject.
         *
         * @param jsonObject  Objeto JSON com os campos da task.
         * @param currStageId ID do estágio atual (usado para marcar como concluída).
         * @return a task, ou null se a leitura falhar.
         */
        @JvmStatic
        @JvmOverloads
        fun parseFromJson(jsonObject: JSONObject, currStageId: Int = -1): TaskItem? {
            return try {
                TaskItem().apply {
                    // optInt gives 0 for a missing or non-numeric key, so a partial object still
                    // parses.
                    stepIndex = jsonObject.optInt("sid")
                    processCount = jsonObject.optInt("val")
                    rewardAmount = jsonObject.optInt("rw")
                    type = jsonObject.optInt("type")
                    // A task counts as done when its step is at or below the current stage. For
                    // example, with currStageId 3, steps 0 to 3 are done. The default of -1 leaves
                    // non-negative steps incomplete.
                    isCompleted = stepIndex <= currStageId
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    fun toJson(): JSONObject = JSONObject().apply {
        put("sid", stepIndex)
        put("val", processCount)
        put("rw", rewardAmount)
        put("type", type)
    }
}
