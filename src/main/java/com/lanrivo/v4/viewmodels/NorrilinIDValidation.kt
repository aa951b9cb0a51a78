/*
 * Maps integer document codes to DocumentType values and keeps a fixed subset of those types as
 * the supported ones.
 */
package com.lanrivo.v4.viewmodels

class NorrilinIDValidation {
    enum class DocumentType(val type: Int) {
        UNKNOWN(0),
        PASSPORT(1),
        VISA(2),
        DRIVERS_LICENSE(3),
        IDENTIFICATION_CARD(4),
        PERMIT(5),
        CURRENCY(6),
        RESIDENCE_DOCUMENT(7),
        TRAVEL_DOCUMENT(8),
        BIRTH_CERTIFICATE(9),
        VEHICLE_REGISTRACTION(10),
        OTHER(11),
        WEAPON_LICENSE(12),
        TRIBAL_IDENTIFICATION(13),
        VOTER_IDENTIFICATION(14),
        MILITARY(15)
    }

    enum class Status {
        SUCCESS,
        FAILED,
        RETRY,
        NONE
    }

    companion object {
        /**
         * Only these six types are supported. findDocumentType can still return other types, such
         * as PERMIT or UNKNOWN, so callers must check membership here.
         */
        private val documentTypes: Set<DocumentType> = setOf(
                DocumentType.PASSPORT,
                DocumentType.VISA,
                DocumentType.DRIVERS_LICENSE,
                DocumentType.IDENTIFICATION_CARD,
                DocumentType.TRIBAL_IDENTIFICATION,
                DocumentType.MILITARY
        )

        /**
         * Linear scan over all values. For example, 4 returns IDENTIFICATION_CARD, 0 returns
         * UNKNOWN, and 16 or null returns null.
         */
        fun findDocumentType(code: Int?): DocumentType? {
            for (docType in DocumentType.values()) {
                if (code == docType.type) {
                    return docType
                }
            }
            return null
        }

        /**
         * Returns the same read-only set on every call.
         */
        fun getSupportedTypes(): Set<DocumentType> {
            return documentTypes
        }
    }
}
