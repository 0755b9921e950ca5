package com.sysalor.material.bean

/** The "import a font" entry of the font list (itemType 14), shared by every list. */
val importFontItemEntity: MaterialCenterMutipleEntity
    get() = MaterialCenterMutipleEntityKt.getImportFontItemEntity()
