/*
 * A serializable pairing of a type string with a list of story entities.
 */
package com.rensavio.obdario.history.model

import java.io.Serializable

class LoveHistoryEventEntity : Serializable {

    var type: String? = null

    var data: MutableList<LoveHistoryPosterEntity>? = null
}
