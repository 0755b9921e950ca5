package com.sysalor.material.util

/**
 * History list of the font-import folder browser; its entries are told when they leave it.
 */
class UndoRedoLinkedList {
    interface Entry {
        fun onDestroy()
    }
}
