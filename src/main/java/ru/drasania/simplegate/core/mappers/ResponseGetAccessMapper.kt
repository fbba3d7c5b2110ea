/*
 * Converts the access response into its model tree: user permissions, then the organizations the
 * user can access, then each organization's user groups. The top mapper calls the organization
 * list mapper, which calls the single-organization mapper. That mapper runs the group list mapper
 * and drops null groups. A null result leaves every permission and the organization list null.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.AccessUserGroupsModel
import ru.drasania.simplegate.common.models.GetAccessModel
import ru.drasania.simplegate.common.models.GetAccessToOrganizationsModel
import ru.drasania.simplegate.core.models.response.CoreAccessUserGroupsResponse
import ru.drasania.simplegate.core.models.response.CoreGetAccessToOrganizationsResponse
import ru.drasania.simplegate.core.models.response.base.BaseGetAccessResponse

fun BaseGetAccessResponse.map() =
        GetAccessModel(
                result?.isCanUsePins,
                result?.isCanUseCams,
                result?.isCanUsePasses,
                result?.isHasVirtualCard,
                result?.isCanMakePayments,
                result?.accessToOrganizations?.mapTo(),
                status,
                description)

/**
 * Null group entries are removed here, so the model holds only mapped groups. A list of [g1, null,
 * g2] becomes [g1', g2'].
 */
fun CoreGetAccessToOrganizationsResponse.map() =
        GetAccessToOrganizationsModel(
                organizationID,
                organizationName,
                isUserCanUseVirtualStation,
                isUserCanShowCarControls,
                IsUserCanWorkWithEnergyDevices,
                userGroups.mapUserGroups().filterNotNull(),
                voteLink
        )

fun CoreAccessUserGroupsResponse.map() =
        AccessUserGroupsModel(
                groupID,
                groupName,
                isAdmin,
                IsUserCanWorkWithEnergyDevices
        )

//region list mappers
fun List<CoreGetAccessToOrganizationsResponse>.mapTo() =
        mapTo(ArrayList<GetAccessToOrganizationsModel>()) {
            // The call to mapTo with an ArrayList argument goes to the standard library's
            // collection mapTo, not this extension, and fills a new ArrayList.
            it.map()
        }


/**
 * Keeps null entries as null; the caller removes them afterwards.
 */
fun List<CoreAccessUserGroupsResponse?>.mapUserGroups() =
        map {
            it?.map()
        }
//endregion list mappers
