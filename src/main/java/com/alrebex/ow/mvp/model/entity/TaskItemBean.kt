package com.alrebex.ow.mvp.model.entity

import org.json.JSONObject

/**
 * hasCompleted is not written by toJson; parseFromJson derives it again from the stage id.
 */
data class TaskItemBean(
    var step: Int,
    var process: Int,
    var reward: Int,
    var type: Int,
    var hasCompleted: Boolean = false
) {

    constructor() : this(0, 0, 0, 0)

    companion object {

        /**
         * Cria uma TaskItemBean a partir de um JSONObject.
         *
         * @param jsonObject  Objeto JSON com os campos da task.
         * @param currStageId ID do estágio atual (usado para marcar como concluída).
         * @return a task, ou null se a leitura falhar.
         */
        fun parseFromJson(jsonObject: JSONObject, currStageId: Int = -1): TaskItemBean? {
            return try {
                TaskItemBean().apply {
                    step = jsonObject.optInt("sid")
                    process = jsonObject.optInt("val")
                    reward = jsonObject.optInt("rw")
                    type = jsonObject.optInt("type")
                    // A task counts as done when its step is at or below the current stage. For
                    // example, with currStageId 3, steps 0 to 3 are done. The default of -1 leaves
                    // non-negative steps incomplete.
                    hasCompleted = step <= currStageId
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    fun toJson(): JSONObject = JSONObject().apply {
        put("sid", step)
        put("val", process)
        put("rw", reward)
        put("type", type)
    }
}
