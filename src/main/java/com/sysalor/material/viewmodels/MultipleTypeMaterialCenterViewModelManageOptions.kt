/*
 * Returns the same ManagementDataRepository options as materialCenterManageOptions, unchanged.
 */
package com.sysalor.material.viewmodels

import com.sysalor.material.repositorys.management.ManagementDataRepository

fun multipleTypeManageOptions() =
        ManagementDataRepository.instance.getOptions()
