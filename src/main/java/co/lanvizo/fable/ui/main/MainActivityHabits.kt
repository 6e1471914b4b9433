package co.lanvizo.fable.ui.main

import android.net.Uri
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.data.User
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.habits.GoalTimeOfDayFragmentDirections
import co.lanvizo.fable.ui.main.habits.GoalTimeSettingFragmentArgs
import co.lanvizo.fable.ui.main.habits.GoalTimeSettingFragmentDirections
import co.lanvizo.fable.ui.main.profile.EditReadingGoalFragmentArgs
import co.lanvizo.fable.ui.main.profile.UpdateProfileImageOnboardingFragmentArgs
import co.lanvizo.fable.ui.main.profile.UpdateProfileNameAndBioOnboardingFragmentArgs
import co.lanvizo.redux.FableAction
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.IntentUtils
import co.lanvizo.utils.BitmapInfo
import java.util.Calendar

// Onboarding, reading goals, streaks and the monthly wrap: MainActivity's overrides delegate here.

fun MainActivity.showReadingBenefitsFromGetStartedImpl() {
    navController.navigate(R.id.reading_benefits_fragment)
}

/** Reached from the reading benefits (onboarding), the profile and settings, so it goes by destination id. */
fun MainActivity.showGoalTimeSettingImpl(origin: HabitsOrigin) {
    navController.navigate(R.id.goal_time_setting_fragment, GoalTimeSettingFragmentArgs(origin).toBundle())
}

fun MainActivity.showGoalDailyReadingTimeFromTimeSettingImpl(origin: HabitsOrigin) {
    navController.navigate(GoalTimeSettingFragmentDirections.toGoalTimeOfDay(origin))
}

fun MainActivity.showGoalConfirmationImpl(origin: HabitsOrigin) {
    navController.navigate(GoalTimeOfDayFragmentDirections.toGoalConfirmation(origin))
}

/** The goal screens were opened over the profile: closing all three returns to it. */
fun MainActivity.showProfileFromReadingGoalUpdateImpl() {
    navController.popBackStack(R.id.goal_time_setting_fragment, true)
}

/** Skipping the goal in onboarding goes on to sign up, as confirming it does. */
fun MainActivity.skipGoalOnboardingImpl() {
    showSignUp()
}

/** Without a year (editing an existing goal, whose year comes from its start date) the current year is passed. */
fun MainActivity.goToEditGoalImpl(goalId: String, originalGoal: String?, source: AnalyticsOrigin, year: Int?) {
    navController.navigate(
        R.id.edit_goal_fragment,
        EditReadingGoalFragmentArgs(goalId, originalGoal, year ?: Calendar.getInstance().get(Calendar.YEAR), source.apiName).toBundle()
    )
}

fun MainActivity.goToUpdateProfileNameAndBioOnboardingImpl(clubId: String, clubBookId: String, fromChat: Boolean) {
    navController.navigate(
        R.id.update_profile_name_and_bio_onboarding_fragment,
        UpdateProfileNameAndBioOnboardingFragmentArgs(clubId, clubBookId, fromChat).toBundle()
    )
}

/** Saves name and bio; once saved, the profile picture step follows (UpdateProfileNameAndBioSuccess). */
suspend fun MainActivity.updateProfileNameAndBioImpl(user: User, clubId: String, clubBookId: String, fromChat: Boolean) {
    mainModel.editProfile(user, showSnack = false) {
        if (it is FableAction.UserAction.UpdateMeResult && it.user.isSuccess) {
            Common.dispatch(FableAction.UserAction.UpdateProfileNameAndBioSuccess(clubId, clubBookId, fromChat))
        }
    }
}

/** Uploads the picked picture; once stored, the onboarding ends in the club (UpdateProfileImageDone). */
suspend fun MainActivity.updateProfileImageImpl(url: String, clubId: String, clubBookId: String, fromChat: Boolean) {
    mainModel.editProfileImage(Uri.parse(url)) {
        if (it is FableAction.UserAction.UpdateProfileImageSuccess) {
            Common.dispatch(FableAction.UserAction.UpdateProfileImageDone(clubId, clubBookId, fromChat))
        }
    }
}

fun MainActivity.goToUpdateProfileImageOnboardingImpl(clubId: String, clubBookId: String, fromChat: Boolean) {
    navController.navigate(
        R.id.update_profile_image_onboarding_fragment,
        UpdateProfileImageOnboardingFragmentArgs(clubId, clubBookId, fromChat).toBundle()
    )
}

/** Done with the profile onboarding: both of its screens close, back to the club discussion it started from. */
fun MainActivity.showClubDiscussionFromUpdateProfileOnboardingImpl() {
    if (!navController.popBackStack(R.id.update_profile_name_and_bio_onboarding_fragment, true)) {
        navController.popBackStack(R.id.update_profile_image_onboarding_fragment, true)
    }
}

/** Shares a saved image (e.g. the monthly wrap) through the app's FileProvider. */
fun MainActivity.shareImageImpl(title: TextResource?, imageInfo: BitmapInfo, caption: TextResource?, fallback: TextResource?) {
    IntentUtils.multiShare(
        this,
        "co.lanvizo.fable",
        title ?: TextResource.fromText(""),
        caption ?: TextResource.fromText(""),
        imageInfo,
        fallback ?: TextResource.fromText("")
    )
}
