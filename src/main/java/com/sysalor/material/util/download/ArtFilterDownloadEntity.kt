package com.sysalor.material.util.download

/**
 * Art-filter packages: each material picture is a file of its own, fetched like any multi-file package.
 */
class ArtFilterDownloadEntity : MaterialDownloadEntity by MultipleDownLoad()
