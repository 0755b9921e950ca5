/*
 * Returns the shared ManagementDataRepository instance's options without further processing.
 */
package com.sysalor.material.viewmodels

import com.sysalor.material.repositorys.management.ManagementDataRepository

fun materialCenterManageOptions() =
        ManagementDataRepository.instance.getOptions()
