package app.detail

import app.repository.SentenceActionRepository

/** LibFragment's reload of one library is the detail screen's library load (getLib, arg 0). */
typealias LibDetailRepository = SentenceActionRepository
