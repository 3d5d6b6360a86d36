/*
 * Returns a ScreenNavigator for a screen's view class. The file also holds a
 * close-with-suppression helper, a null-safe class-name helper and three 2D tests on LineSegment
 * and Point2. A lookup runs in this order: createController first checks for a ControllerForked
 * annotation and builds the class it names by reflection, but only while PelriRelV6App.isLoggedIn
 * is true. Failing that, it walks a long chain of exact-class tests. A class that matches none of
 * them goes to createViewController, which repeats the annotation step and then walks a second
 * chain ending in DefaultScreenController. The only state the code shares is that static login
 * flag, read again on every call. straddlesLine is built on isCollinear and isRightOf.
 */
package app.factory;

import app.account.AccountFragment;
import app.account.AccountInfoFragment;
import app.achievements.AchievementDetailsView;
import app.achievements.AchievementsListView;
import app.achievements.AchievementsRewardsView;
import org.pelrirel.android.v6.mvc.view.quests.AchievementsTabView;
import org.pelrirel.android.v6.mvc.view.quests.AchievementsView;
import app.achievements.controller.AchievementDetailsController;
import app.achievements.controller.AchievementsController;
import app.achievements.controller.AchievementsListController;
import app.quests2.QuestsFragment;
import app.lannetra.LanneTraList;
import app.lannetra.LanneTraDefaultCallback;
import app.lannetra.LanneTraPager;
import app.alliance.army.AllianceArmyDetailsView;
import app.alliance.army.controller.AllianceArmyController;
import app.alliance.army.controller.AllianceArmyDetailsController;
import app.alliance.army.forked.AllianceArmyHoldingsView;
import org.pelrirel.android.v6.mvc.view.alliance.army.AllianceArmyView;
import app.alliance.bank.AllianceBankView;
import app.alliance.bank.controller.AllianceBankController;
import app.alliance.bonuses.AllianceBonusesDialog;
import app.alliance.bonuses.AllianceBonusesInfoView;
import app.alliance.bonuses.AllianceBonusesListView;
import app.alliance.bonuses.AllianceBonusesView;
import app.alliance.bonuses.controller.AllianceBonusesController;
import app.alliance.bonuses.controller.AllianceBonusesDialogController;
import app.alliance.bonuses.controller.AllianceBonusesListController;
import alliance.boss.tabs.SylaTraAttacksFragment;
import alliance.boss.tabs.SylaTraFragment;
import app.alliance.boss.SylaTraRankingView;
import app.sylatra.SylaTraPresenter;
import app.alliance.bossrewards.SylaTraFragment2;
import app.alliance.bossrewards.BossRewardView;
import app.alliance.bossrewards.controller.SylaTraController;
import app.alliance.chat.AllianceChatView;
import app.alliance.chat.controller.AllianceChatController;
import app.alliance.create.AllianceJoinView;
import app.alliance.create.AllianceTabHostView;
import app.screens.CreateAllianceScreen;
import app.alliance.create.controller.AllianceJoinController;
import org.pelrirel.android.v6.mvc.controller.alliance.createalliance.CreateAllianceController;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyCurrentView;
import app.alliance.diplomacy.AllianceDiplomacyHistoryView;
import app.alliance.diplomacy.AllianceDiplomacyScreen;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;
import app.alliance.diplomacy.AllianceReceivedSentView;
import app.alliance.diplomacy.AllianceDiplomacyController;
import app.alliance.diplomacy.AllianceDiplomacyCurrentController;
import app.alliance.diplomacy.AllianceDiplomacyTabController;
import app.alliance.diplomacy.AllianceReceivedSentController;
import app.alliance.events.AllianceEventsView;
import app.alliance.events.controller.AllianceEventsController;
import app.alliance.hall.AllianceHallBuildingsView;
import app.alliance.hall.AllianceHallInfoView;
import app.alliance.hall.AllianceHallUpgradeView;
import app.alliance.hall.AllianceHallView;
import app.alliance.hall.controller.AllianceHallBuildingsController;
import app.alliance.hall.controller.AllianceHallController;
import app.alliance.hall.controller.AllianceHallInfoController;
import org.pelrirel.android.v6.mvc.view.village.AllianceHoldingsView;
import app.alliance.holdings.controller.AllianceHoldingPresenter;
import app.alliance.home.AllianceHomeScreen;
import app.alliance.home.AllianceInfoScreen;
import org.pelrirel.android.v6.mvc.controller.alliance.home.AllianceHomeController;
import app.alliance.members.AllianceApplicationsView;
import org.pelrirel.android.v6.mvc.view.alliance.description.DalnoToView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView;
import app.alliance.members.WeldaTecListView;
import app.alliance.members.WeldaTecTabView;
import app.alliance.members.AllianceRightsView;
import app.alliance.members.forked.WeldaTecOverviewView;
import app.alliance.members.forked.WeldaTecRankView;
import app.alliance.messages.AllianceAnnouncementView;
import app.alliance.messages.AllianceMessageHistoryView;
import app.alliance.messages.AllianceMessageView;
import app.alliance.messages.GalraNorView;
import app.alliance.messages.AllianceNewMessageView;
import app.alliance.messages.controller.AllianceMessageController;
import app.alliance.messages.controller.GalraNorController;
import org.pelrirel.android.v6.mvc.view.missions.MissionsAllianceView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsAllyView;
import org.pelrirel.android.v6.mvc.view.missions.PersonalMissionsView;
import app.alliance.overview.AllianceOverviewScreen;
import org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsArchiveView;
import alliance.polls.ui.AlliancePollsCurrentFragment;
import alliance.polls.controller.AlliancePollsPresenter;
import app.alliance.polls.AlliancePollsListView;
import alliance.polls.ui.AlliancePollsSinglePollFragment;
import alliance.polls.ui.AlliancePollsTabFragment;
import app.alliance.polls.controller.AlliancePollController;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import app.alliance.polls.controller.AlliancePollsTabController;
import app.alliance.premium.LorleZoController;
import app.alliance.premium.LorleZoHistoryController;
import app.alliance.premium.LorleZoTabsController;
import app.alliance.presenter.AllianceApplicationsController;
import org.pelrirel.android.v6.mvc.controller.alliance.description.DalnoToController;
import org.pelrirel.android.v6.mvc.controller.alliance.AllianceInviteController;
import app.alliance.presenter.WeldaTecListController;
import app.alliance.presenter.AllianceRightsController;
import app.alliance.presenter.AllianceTabController;
import app.alliance.ranking.AllianceRankingView;
import org.pelrirel.android.v6.mvc.controller.rankings.AllianceRankingController;
import app.alliance.shop.AllianceShopHistoryView;
import app.alliance.shop.AllianceShopItemsView;
import app.alliance.shop.AllianceShopOffersView;
import app.alliance.shop.AllianceShopView;
import app.alliance.shop.controller.AllianceShopController;
import app.alliance.shop.controller.AllianceShopHistoryController;
import app.alliance.shop.controller.AllianceShopItemsController;
import app.alliance.shop.controller.AllianceShopOffersController;
import app.alliance.treasury.AllianceTreasuryDonateView;
import app.alliance.treasury.AllianceTreasuryHistoryView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryView;
import app.alliance.treasury.controller.AllianceTreasuryHistoryController;
import app.alliance.wars.AllianceWarDeclareView;
import app.alliance.wars.AllianceWarDetailsView;
import app.alliance.wars.AllianceWarHistoryView;
import org.pelrirel.android.v6.mvc.view.tortetix.TorteTixView;
import app.alliance.wars.controller.AllianceWarDeclareController;
import app.alliance.wars.controller.AllianceWarDetailsController;
import app.alliance.wars.controller.AllianceWarHistoryController;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.TorteTixController;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexCityView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexModifiersView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexProvinceView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexTerrainsView;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import app.army.ArmyTabFragment;
import app.army.ArmyTabFragment2;
import app.army.ArmyTabFragment3;
import org.pelrirel.android.v6.mvc.controller.alliance.army.ArmyTabController;
import app.callbacks4.ResourceDepotsLoader;
import app.armypage.ArmyPageFragment;
import app.armypage.CampaignEventsView;
import app.armypage.CampaignFragment2;
import app.armypage.PelveTorMenuDialog;
import app.armypage.controller.ArmyPageController;
import app.armypage.controller.CampaignEventsController;
import app.bank.BankDepositsView;
import app.bank.BankHistoryView;
import app.bank.BankInfoView;
import app.bank.BankLoansView;
import app.bank.BankTabsView;
import app.bank.tabs.BankAccountController;
import app.bank.tabs.BankInfoController;
import app.bank.tabs.BankTabsPresenter;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksDisbandView;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksDisbandController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksHomeScreenController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeController;
import app.blackmarket.BlackMarketHistoryView;
import app.blackmarket.BlackMarketItemsView;
import app.blackmarket.BlackMarketResourcesView;
import app.blackmarket.BlackMarketTabbedView;
import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;
import app.blackmarket.controller.BlackMarketController;
import app.blackmarket.controller.BlackMarketHistoryController;
import app.blackmarket.controller.BlackMarketTabsController;
import app.blessings.BlessingsView;
import app.blessings.controller.BlessingsController;
import org.pelrirel.android.v6.mvc.view.blocklist.BlockListView;
import org.pelrirel.android.v6.mvc.controller.settings.blocklist.BlockListController;
import app.bonuses.BonusesView;
import app.bonuses.DailyBonusView;
import app.bonuses.WeeklyBonusView;
import app.bonuses.controller.BonusDetailsController;
import app.bonuses.controller.BonusesController;
import app.bookmarks.BookmarksCallbackHolder;
import app.bookmarks.BookmarksLoader;
import app.bookmarks.view.BookmarksFragment;
import app.bookmarks.view.BookmarksListFragment;
import app.bookmarks.view.BookmarksViewFragment;
import app.build.BuildInfoController;
import app.build.BuildScreenHandler;
import org.pelrirel.android.v6.mvc.view.build.BuildInfoDialog;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.build.MilitaryConstructionsFragment;
import build.MilitaryUniversityScreen;
import app.build2.TroopsScreenFragment;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.AllianceCalcFragment;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcFragment;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.GeneralCalcView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.PurposeCalcView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.BuildingCalcView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.UniversityCalcView;
import org.pelrirel.android.v6.mvc.controller.cydario.calculator.CalculatorController;
import org.pelrirel.android.v6.mvc.controller.cydario.calculator.AllianceCalculatorController;
import org.pelrirel.android.v6.mvc.controller.cydario.calculator.BuildingCalculator;
import org.pelrirel.android.v6.mvc.controller.cydario.calculator.ResearchCalculator;
import org.pelrirel.android.v6.mvc.controller.cydario.calculator.AllianceBuildingCalculator;
import org.pelrirel.android.v6.mvc.controller.cydario.calculator.AllianceTechnologyCalculator;
import app.calendar.CalendarRewardView;
import app.calendar.CalendarView;
import app.calendar.controller.CalendarController;
import app.calendar.controller.CalendarRewardController;
import app.callbacks.ZalbeTecDetailsController;
import app.callbacks.ViewLoader;
import app.campaign.CampaignRewardView;
import app.campaign.CampaignSummaryView;
import app.campaign.CastleInfoDialog;
import app.campaign.TaxesDialog;
import org.pelrirel.android.v6.mvc.controller.commandcenter.campaign.CampaignController;
import app.campaign.controller.CampaignRewardController;
import app.campaign.controller.CastleInfoController;
import app.campaign.controller.TaxesController;
import app.chat.ChatView;
import org.pelrirel.android.v6.mvc.controller.social.ChatController;
import callbacks.CallbackController;
import app.chests.ChestInfoView;
import app.chests.ChestListView;
import app.chests.ChestOpenView;
import app.auth.flow.ChestPage;
import app.chests.ChestPurchaseView;
import app.chests.ChestRewardsView;
import app.chests.ChestsView;
import app.chests.controller.ChestPageController;
import app.chests.controller.ChestsController;
import app.colony.ColonyDetailScreen;
import app.colony.ColonyInfoDialog;
import app.colony.controller.ColonyController;
import app.colony.controller.ColonyInfoController;
import app.commandcenter.CommandCenterView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.controller.commandcenter.attack.AttackController;
import app.commandcenter.battles.BattleDetailsView;
import app.commandcenter.battles.BattleHistoryView;
import org.pelrirel.android.v6.mvc.view.tortetix.BattlesView;
import app.commandcenter.battles.controller.BattleDetailsController;
import app.commandcenter.battles.controller.BattlesController;
import app.commandcenter.taldarel.TaldarelDialog;
import velnovik.TaldarelFragment;
import velnovik.TaldarelHistoryFragment;
import velnovik.TaldarelTabsFragment;
import taldarel.TaldarelTabLoader;
import app.commandcenter.taldarel.TaldarelTermsView;
import taldarel.TaldarelController;
import app.commandcenter.taldarel.controller.TaldarelDialogController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.taldarel.TaldarelTabController;
import commandcenter.callbacks.CommandCenterController;
import app.spy.CounterEspionageFragment;
import app.spy.EspionageTabsFragment;
import app.spy.EspionageScoutingFragment;
import app.commandcenter.forked.CommandCenterTabsView;
import app.commandcenter.garrison.GarrisonView;
import app.commandcenter.garrison.controller.GarrisonController;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;
import org.pelrirel.android.v6.mvc.controller.commandcenter2.RalleNexController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.telvidex.TelviDexArmiesController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.telvidex.TelviDexController;
import app.commandcenter.telvidex.TelviDexDialogController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.telvidex.TelviDexHoldingsController;
import app.commandcenter.telvidex.TelviDexTargetController;
import app.commandcenter.operations.OperationsDetailsView;
import app.commandcenter.operations.OperationsListView;
import app.commandcenter.operations.OperationsView;
import app.commandcenter.operations.controller.OperationsController;
import app.commandcenter.operations.controller.OperationsDetailsController;
import app.commandcenter.operations.controller.OperationsListController;
import app.commandcenter.siege.SiegeView;
import app.commandcenter.siege.controller.SiegeController;
import app.commandcenter.spyreports.ZennoVoDetailsView;
import app.commandcenter.spyreports.SpyReportsListView;
import app.commandcenter.templates.TemplateEditView;
import app.commandcenter.templates.TemplatesView;
import app.commandcenter.templates.controller.TemplateDetailsController;
import app.commandcenter.templates.controller.TemplateEditController;
import app.templates.TemplatesController;
import app.commandcenter.trade.TradeView;
import app.commandcenter.trade.controller.TradeController;
import app.controller.DefaultScreenController;
import app.controller.ScreenNavigator;
import app.court.CourtTabsView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.CourtView;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.CourtController;
import app.court.tabs.CourtTabsController;
import app.crafting.CraftingSlotsView;
import app.crafting.CraftingTargetView;
import app.crafting.dialogs.RelicInfoDialog;
import app.crafting.CraftingCallbackHolder;
import app.crafting.CraftingLoader;
import app.crafting.controller.RelicInfoController;
import app.crafting.controller.RelicsTabController;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;
import app.dailyquests.WheelOfFortuneView;
import app.dailyquests.DailyQuestsPresenter;
import app.dailyquests.WheelOfFortunePresenter;
import app.dailyquests2.DailyQuestsFooterFragment;
import app.dailyquests.forked.SpinView;
import app.deployment.DeploymentDetailsView;
import app.deployment.DeploymentListView;
import app.commandcenter.deployment.DeploymentFragment;
import app.deployment.DeploymentController;
import app.deployment.controller.DeploymentDetailsController;
import app.deployment.controller.DeploymentListController;
import app.devotion.SylaTraDialog;
import app.devotion.SylaTraHistoryView;
import app.devotion.SylaTraLogView;
import app.devotion.DevotionView;
import app.devotion.controller.DevotionController;
import org.pelrirel.android.v6.mvc.view.premium.donate.DiamondsDonateView;
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.donate.DiamondsDonationController;
import app.welberix.WelbeRixHolder;
import app.welberix.WelbeRixLoader;
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsSendController;
import app.dynasty.DynastyView;
import app.dynasty.controller.DynastyController;
import app.economy.EconomyBalanceTabController;
import app.economy.EconomyOverviewTabController;
import economy.EconomyController;
import app.zalbetec.ZalbeTecDetailsView;
import app.login.ZalbeTecFragment;
import app.zalbetec.ZalbeTecInfoView;
import app.login.ZalbeTecFragment3;
import app.flow.NavigationPresenter;
import app.zalbetec.ZalbeTecSummaryView;
import app.login.ZalbeTecView;
import app.enemylookup.EnemyDetailsDialog;
import app.enemylookup.EnemyLookupDialog;
import app.enemylookup.controller.LeaderPresenter;
import app.events.list.SpecialEventListView;
import app.events2.SpecialEventListPresenter;
import app.events.rules.SpecialEventRulesView;
import app.events2.SpecialEventRulesPresenter;
import app.events.special.SpecialEventView;
import app.events2.SpecialEventPresenter;
import app.exchange.ExchangeActiveOrdersView;
import app.exchange.ExchangeAuctionView;
import app.exchange.ExchangeBuyView;
import app.exchange.ExchangeCaravansView;
import app.exchange.ExchangeHistoryScreen;
import app.exchange.ExchangeMarketView;
import app.exchange.ExchangeOrderHistoryView;
import app.exchange.ExchangeOrdersView;
import app.exchange.ExchangeRatesView;
import app.exchange.ExchangeSellView;
import app.exchange.ExchangeTabView;
import app.exchange.ExchangeTradeView;
import app.exchange.ExchangeView2;
import app.exchange.ExchangeView3;
import app.exchange.ExchangeView4;
import app.exchange.controller.ExchangeAuctionController;
import app.exchange.controller.ExchangeCaravansController;
import app.market.ExchangeController;
import app.exchange.controller.ExchangeHistoryController;
import app.exchange.controller.ExchangeMarketController;
import app.exchange.controller.ExchangeOffersController;
import app.exchange.controller.ExchangeOrdersController;
import app.exchange.controller.ExchangeRatesController;
import app.exchange.controller.ExchangeTradeController;
import app.farms.FarmsCapacityFragment;
import app.farms.HousesEmpireFragment;
import app.farms.controller.FarmsCapacityController;
import org.pelrirel.android.v6.mvc.controller.population.HousesController;
import app.festivals.FestivalsDialog;
import festivals.FestivalsFragment;
import app.festivals.FestivalsResultEntity;
import app.festivals.FestivalsTabFragment;
import app.festivals.FestivalsView;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;
import app.festivals.controller.FestivalsResultController;
import app.holders.FriendInviteFragment;
import app.gdpr.GdprDialog;
import app.gdpr.controller.GdprDialogController;
import app.generals.AbstractGeneralsGovernorsView;
import app.generals.GeneralsInDefenseFragment;
import app.generals.GovernorsFragment;
import app.generals.MeldeNorInfoView;
import app.generals.MeldeNorView;
import app.generals.SelectGeneralInDefenseFragment;
import app.generals.SelectGovernorFragment;
import org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense.GeneralsGovernorsController;
import app.generals.controller.GeneralsInDefenseController;
import app.generals.controller.GovernorsController;
import app.meldenor.callbacks.MeldeNorController;
import app.generals.controller.MeldeNorInfoController;
import app.generals.controller.SelectGreatPersonController;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.OffspringsFragment;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.OffspringsController;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingCourtFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingMarriagesFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.RelativesFragment;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.FamilyTreeActionController;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.RelativesController;
import app.meldenor.familytree.FamilyTreeView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import app.meldenor.FamilyTreeController;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.MarryController;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GeneralTab;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GovernorTab;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpSkillsView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.MeldeNorProfileTab;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.TabReloadController;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.SkillLevelUpController;
import app.meldenor.skills.SkillDetailsView;
import app.meldenor.skills.SkillInfoView;
import app.meldenor.skills.SkillUpgradeView;
import app.meldenor.skills.SkillsAdministrationView;
import app.meldenor.skills.SkillsBonusView;
import app.meldenor.skills.SkillsEconomyView;
import app.meldenor.skills.SkillsFragment;
import app.meldenor.skills.SkillsMilitaryView;
import app.meldenor.skills.SkillsOverviewView;
import app.meldenor.skills.SkillsTabView;
import app.meldenor.skills.controller.SkillDetailsController;
import app.meldenor.skills.controller.SkillsController;
import app.meldenor.skills.controller.SkillsOverviewController;
import market2.ExchangeView;
import app.meldenor.tabs.MeldeNorTabView;
import app.meldenor.tabs.controller.MeldeNorTabController;
import app.help.view.ContactUsFragment;
import app.help.view.FaqFragment;
import app.help.view.HelpHomeView;
import app.help.view.HelpTabsFragment;
import app.help.screens.AskQuestionsFragment;
import app.help.screens.FaqCategoryListFragment;
import app.help.screens.FaqQuestionFragment;
import app.help.screens.FaqQuestionListFragment;
import app.help.screens.HelpHomeFragment;
import app.help.screens.TicketViewFragment;
import help.HelpTicketController;
import app.help.controller.FaqController;
import app.help.controller.HelpHomeController;
import app.help.forked.FaqView;
import app.help.forked.HelpView;
import app.heroes.HeroDetailsView;
import app.heroes.HeroSkillsView;
import app.heroes.HeroesView;
import app.heroes.controller.HeroDetailsController;
import app.heroes.controller.HeroesController;
import app.holdings.HoldingInfoView;
import org.pelrirel.android.v6.mvc.view.village.HoldingsView;
import app.holdings.controller.HoldingInfoController;
import org.pelrirel.android.v6.mvc.controller.village.HoldingsController;
import app.elvetor.ElvetorScreen;
import app.elvetor.controller.ElvetorController;
import socialprofile.InviteFriendsView;
import app.auth.flow.SessionController;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryChestView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryView;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryController;
import app.items.controller.InventoryItemsController;
import app.leaderboard.LeaderboardView;
import app.leaderboard.controller.LeaderboardController;
import app.login.callbacks.LoginRegistrationController;
import app.login.callbacks.RegisterTermsController;
import app.login.register.PasswordRegisterFragment;
import app.login.register.RegistrationUsernameView;
import app.login.view.MissingResourcesDialog;
import app.login.register.RegistrationEmailView;
import app.login.view.RegisterTermsScreen;
import app.lottery.LotteryView;
import app.lottery.controller.LotteryController;
import app.map.ColonyRouteCallback;
import app.map.MapRouteCallback;
import app.map.search.MapSearchController;
import app.map.RouteCallback;
import app.map.found2.FoundCommersialPointView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundTerrainsView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundModifiersView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundAnnexView;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundColonyController;
import app.map.militarypoint.FoundMilitaryPointView;
import app.callbacks4.AttackStep2Loader;
import app.map.search.MapSearchFiltersController;
import app.map.search.MapSearchHomeController;
import app.callbacks4.MapSearchLoader;
import app.callbacks4.MapSearchTabLoader;
import app.callbacks4.RankingPresenter;
import app.map.zone.ZoneDetailDialog;
import app.messages.MessagesAllianceView;
import app.messages.MessagesArchiveView;
import app.messages.MessagesContactsView;
import app.messages.MessagesFavouritesView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import app.messages.MessagesInboxView;
import app.messages.home.MessagesNewMessageFragment;
import app.messages.MessagesOutboxView;
import app.messages.MessagesReportsView;
import app.messages.MessagesSearchView;
import app.messages.MessagesSystemView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import org.pelrirel.android.v6.mvc.view.messages.PrivateMessagesFragment;
import app.messages.controller.MessagesContactsController;
import messages.MessagesController;
import app.messages.controller.NewMessageController;
import app.messages.forked.MessagesView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import org.pelrirel.android.v6.mvc.controller.missions.MissionsController;
import ui.news.NewsArchiveFragment;
import ui.news.NewsTabsFragment;
import ui.news.NewsCurrentFragment;
import ui.news.NewsArchiveListFragment;
import news.NewsTabLoader;
import news.NewsCallbackBase;
import org.pelrirel.android.v6.mvc.controller.obviria.ObviRiaController;
import app.obviria.ObviRiaDialogController;
import app.map.search.PlayerSearchFragment;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchPlayersAndAlliancesController;
import app.playersearch.PlayerSearchResultsFragment;
import app.politics.PoliticsView;
import politics.PoliticsController;
import app.politics.forked.PoliticsTabView;
import app.premium.callbacks.FyberRewardController;
import app.premium.callbacks.PremiumCallbackStub;
import app.premium.callbacks.PremiumOffersController;
import app.premium.callbacks.ResourceCasketsCallbackStub;
import app.premium.callbacks.TenHoursCallbackStub;
import premium.purchase.DynamicOfferDialog;
import app.premium.purchase.PremiumPurchaseFragment;
import premium.purchase.SpecialOfferDialog;
import org.pelrirel.android.v6.mvc.view.AnimationEndListener;
import app.premium2.BuyDiamondsView;
import app.premium2.FortyEightHoursIncomeView;
import app.premium2.HolidayProtectionView;
import app.premium2.PremiumBuyDiamondsView;
import app.premium.view.PremiumOffersView;
import app.premium2.PremiumView;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;
import app.premiumcode.PremiumCodeFragment;
import app.premiumcode.PremiumCodeResultFragment;
import app.premiumcode.controller.PremiumCodeController;
import app.profile.ProfileTabsFragment;
import app.profile2.ProfileAssetsFragment;
import app.profile.ProfileLevelsFragment;
import app.profile.assets.controller.ProfileAssetsController;
import app.profile.assets.controller.ProfileLevelsController;
import app.profile.AvatarPickerFragment;
import app.profile.AvatarsTabFragment;
import app.profile.avatars.controller.AvatarsController;
import app.profile.controller.ProfileController;
import app.profile2.MilitaryProfileFragment;
import app.promo.PromoBonusesFragment;
import app.promo.controller.PromoBonusesController;
import app.promotion.BigThreePromotionView;
import app.promotion.PromotionRewardsView;
import app.promotion.PromotionView;
import app.promotion.controller.PromotionController;
import app.provinces.ProvinceDetailsView;
import app.provinces.ProvinceInfoView;
import app.provinces.ProvinceListView;
import app.provinces.ProvincesView;
import app.provinces.controller.ProvinceDetailsController;
import app.provinces.controller.ProvinceInfoController;
import app.provinces.controller.ProvinceListController;
import app.provinces.controller.ProvincesController;
import app.quests.QuestsCallbackHolder;
import app.quests.ServiceRequestPresenter;
import app.quests.tabs.QuestsListController;
import app.veltazo.QuestsTabHostController;
import app.possessions.RallyPointController;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAlliancesView;
import app.ranking.RankingHistoryView;
import app.ranking.RankingLeaguesView;
import app.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersView;
import app.ranking.RankingProfileDialog;
import app.ranking.RankingView;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAlliancesController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingController;
import org.pelrirel.android.v6.mvc.view.politics.influence.InfluenceRangeView;
import org.pelrirel.android.v6.mvc.view.solbelia.SolbeliaListView;
import org.pelrirel.android.v6.mvc.view.solbelia.SolbeliaInviteView;
import org.pelrirel.android.v6.mvc.controller.settings.solbelia.SolbeliaController;
import org.pelrirel.android.v6.mvc.controller.settings.solbelia.SolbeliaInviteController;
import app.ranking.controller.RankingHistoryController;
import app.ranking.controller.RankingLeaguesController;
import app.ranking.controller.RankingPlayerDialogController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersController;
import app.ranking.controller.RankingProfileDialogController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingWondersController;
import app.realminfo.RealmDetailsView;
import app.realm2.RealmInfoFragment;
import app.realminfo.RealmRewardsView;
import app.realminfo.RealmRulesView;
import app.realm2.RealmsTab;
import app.realminfo.controller.RealmDetailsController;
import app.realminfo.controller.RealmsController;
import app.zendazo.ZendaZoFragment;
import app.zendazo.ZendaZoLanguageFragment;
import app.callback2.GdprController;
import org.pelrirel.android.v6.mvc.controller.resources.ResourcesCurrentProvinceController;
import org.pelrirel.android.v6.mvc.controller.resources.ResourcesAllProvincesController;
import org.pelrirel.android.v6.mvc.controller.resources.ResourcesTabsController;
import app.ui.resources.ResourcesCurrentProvinceFragment;
import app.ui.resources.ResourcesAllProvincesFragment;
import app.ui.resources.ResourcesTabsFragment;
import app.roads.ImperialRoadEntity2;
import app.roads.ImperialRoadItemFragment;
import app.roads.RoadItinerariesEntity;
import app.road.callback.ImperialRoadController;
import app.road.callback.RoadItinerariesController;
import app.season.SeasonView;
import app.season.controller.SeasonController;
import app.sendgreatpeople.SendMeldeNorListView;
import org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaFragment;
import app.sendgreatpeople.EvlaViaInfoView;
import app.sendgreatpeople.controller.SendMeldeNorController;
import app.sendgreatpeople.controller.EvlaViaController;
import app.servicerequest.ServiceRequestView;
import app.settings.ChangeUsernameFragment;
import app.settings2.ConfirmEmailScreen;
import app.settings.NotificationSettingsScreen;
import app.settings2.OtherSettingsFragment;
import app.settings.PlayerSettingsScreen;
import app.settings2.SettingsScreen;
import app.settings.SoundSettingsScreen;
import app.settings2.VolumeScreen;
import app.settings.about.SettingsAboutView;
import app.settings3.AccountSettingsController;
import app.settings3.DefaultSettingsController;
import app.settings3.OtherSettingsController;
import app.settings3.ServiceSettingsController;
import app.settings.controller.SettingsAboutController;
import app.settings3.SettingsHolder;
import app.settings3.SettingsMenuController;
import app.settings.general.ChatSettingsFragment;
import app.settings.general.DisplaySettingsFragment;
import app.settings.general.GeneralSettingsFragment;
import app.settings.general.NotificationSettingsFragment;
import app.settings.general.controller.ChatSettingsController;
import app.settings.general.controller.DisplaySettingsController;
import app.settings.general.controller.GeneralSettingsController;
import app.settings.general.controller.NotificationSettingsController;
import app.shell.SettingsFragment;
import app.shell.ShellInfoView;
import app.shell.ShellListView;
import app.shell.ShellMenuView;
import app.shell.ShellScreen;
import app.shell.ShellTabsView;
import app.shell.controller.ShellScreenController;
import app.shell.controller.ShellTabController;
import app.shop.ui.ShopFragment;
import app.shop.ui.ShopHotTab;
import app.shop.ui.ShopRegularTab;
import app.shop.ui.ShopTabFragment;
import app.shop.controller.ShopController;
import org.pelrirel.android.v6.mvcfork.shop.ShopTabController;
import app.simulator.ui.SimulatorFragment;
import app.callbacks.general.SimulatorServiceLauncher;
import socialprofile.InviteFriendFragment;
import app.socialprofile.SocialFriendsView;
import socialprofile.SocialProfileFragment;
import app.socialprofile.SocialRankingView;
import app.socialprofile.controller.SocialFriendsController;
import app.socialprofile.controller.SocialRankingController;
import org.pelrirel.android.v6.mvc.view.village.specialoffers.SpecialOffersView;
import app.specialoffers.BigThreePromotionController;
import app.specialoffers.DrawingDownOfferController;
import app.specialoffers.SpecialOfferController;
import app.specialoffers.SpecialOfferDetailController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.CounterEspionageController;
import app.spy.callback.EspionageController;
import app.spy.callback.EspionageTabController;
import app.spy.callback.SpyController;
import commandcenter2.GameController;
import app.spy.report.ZennoVoDetailsController;
import app.spy.report.SpyReportsListController;
import app.tavern2.TavernHomeView;
import app.tavern2.OldTicketsView;
import app.tavern2.TavernTicketsView;
import app.tavern.TavernAllianceView;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import app.tavern.controller.TavernTicketsController;
import app.tavern.event.TavernEventTicketsView;
import app.tavern.event.TavernEventView;
import app.tavern.event.TavernRewardsInfoView;
import app.tavern.event.TavernRewardsView;
import app.tavern.event.controller.TavernRewardsController;
import app.tavern.event.controller.TavernRewardsInfoController;
import app.cydario.CydaRioEconomyView;
import app.cydario.CydaRioMilitaryView;
import org.pelrirel.android.v6.mvc.view.technologyTree.CydaRioView;
import app.cydario.CydaRioController;
import app.throne.EvolutionTabView;
import app.throne.ThroneBattlesView;
import org.pelrirel.android.v6.mvc.view.pelvetor.economy.PelveTorEconomyTabsView;
import app.throne.PelveTorTabsView;
import app.throne.PelveTorTabView;
import app.throne.controller.EvolutionController;
import app.throne.controller.ThroneBattlesController;
import peltetix.PelveTorController;
import org.pelrirel.android.v6.mvc.controller.pelvetor.economy.PelveTorEconomyController;
import app.tournaments.TournamentDetailsView;
import app.tournaments.TournamentHistoryView;
import app.tournaments.TournamentRankingView;
import app.tournaments.TournamentRewardsView;
import app.tournaments.callbacks.TournamentDetailsLoader;
import app.tournaments.callbacks.TournamentRankingLoader;
import app.tournaments.callbacks.TournamentRewardsLoader;
import app.tournaments.callbacks.TournamentsLoader;
import app.tutorial.TutorialView;
import app.tutorial.controller.TutorialController;
import app.vacation.VacationDetailsView;
import app.vacation.VacationInfoView;
import vacation.VacationModeView;
import app.vault.VaultDepositView;
import app.premium2.VaultFragment;
import app.vault.VaultHistoryView;
import app.vault.VaultInfoView;
import app.vault.VaultUpgradeView;
import app.vault.VaultWithdrawView;
import app.premium.callbacks.ActelCallbackStub;
import app.vault.controller.VaultDepositController;
import app.vault.controller.VaultHistoryController;
import app.vault.controller.VaultInfoController;
import app.vault.controller.VaultUpgradeController;
import app.vault.controller.VaultWithdrawController;
import viber.ViberConnectFragment;
import viber.ViberFriendsFragment;
import viber.ViberRankingView;
import viber.relay.ViberConnectController;
import org.pelrirel.android.v6.mvc.controller.viber.ViberFriendsController;
import app.viber.invite.ViberInviteFriendsView;
import org.pelrirel.android.v6.mvc.view.viber.ViberInviteView;
import org.pelrirel.android.v6.mvc.controller.viber.ViberMessageController;
import app.viber.invite.controller.ViberInviteFriendsController;
import app.village.MissionListFragment;
import app.village.VillageDetailsView;
import village.VillageFragment;
import app.village.controller.VillageDetailsController;
import app.village.controller.VillageInactiveController;
import app.zalbetec.VillageInactiveView;
import app.village.tabs.VillageInfoView;
import app.village.tabs.VillageTabView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import app.village2.VillageCallbackDispatcher;
import app.village2.VillagePresenter;
import org.pelrirel.android.v6.mvc.controller.village.VillageController;
import app.warinfo.WarInfoDialog;
import app.warinfo.controller.WarInfoController;
import app.wonders.WondersView;
import app.wonders.WondersController;

import java.io.Closeable;
import java.io.IOException;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.dialog.ServiceRequestDialog;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.view.lannetra.AbstractActOfRulingTabView;
import dorlanix.LorleZoDonateTabView;
import org.pelrirel.android.v6.mvc.view.alliance.lorlezo.LorleZoHistoryTabView;
import org.pelrirel.android.v6.mvc.view.alliance.lorlezo.LorleZoTabsView;
import org.pelrirel.android.v6.mvc.view.alliance.lorlezo.LorleZoView;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;
import org.pelrirel.android.v6.mvc.view.chat.ChatPlayerDialog;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexArmiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexTargetView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;
import org.pelrirel.android.v6.mvc.view.commandcenter.template.TemplateDetailsView;
import org.pelrirel.android.v6.mvc.view.crafting.RelicsTabView;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsItemsTabView;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsTabView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyBalanceTabView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyOverviewTabView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTaxesTabView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryItemsView;
import org.pelrirel.android.v6.mvc.view.map.search.GeneralsFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchAllianceView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchCastlesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchColoniesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchDetailsFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFiltersView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchHoldingsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchHomeView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchMilitaryView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchRankingView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultsFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchScoutingView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTradePostsView;
import org.pelrirel.android.v6.mvc.view.map.search.SpecialResourcesResultsView;
import org.pelrirel.android.v6.mvc.view.obviRia.ObviRiaDialog;
import org.pelrirel.android.v6.mvc.view.obviRia.ObviRiaView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.WelbeRixHistoryView;
import org.pelrirel.android.v6.mvc.view.premium.transfer.WelbeRixSendView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.WelbeRixView;
import org.pelrirel.android.v6.mvc.view.quests.QuestsDetailsView;
import org.pelrirel.android.v6.mvc.view.quests.QuestsListView;
import org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;
import org.pelrirel.android.v6.mvc.view.specialOffers.DrawingDownOfferView;
import org.pelrirel.android.v6.mvc.view.specialOffers.SpecialOfferDetailView;
import org.pelrirel.android.v6.mvc.view.specialOffers.SpecialOfferFragment;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentsView;
import org.pelrirel.android.v6.util.geometry.LineSegment;
import org.pelrirel.android.v6.util.geometry.Point2;

/**
 * Has only static members and no fields, so the methods read nothing but their arguments and
 * PelriRelV6App.isLoggedIn. Apart from that flag, nothing links the controller lookup to
 * closeFinally, simpleNameOf or the segment tests, so each can be changed on its own.
 */
public final class ControllerFactory {

    /**
     * Closes a resource at the end of a block and takes the throwable, if any, that ended that
     * block. This is the rule try-with-resources applies. With no cause, a failure from close()
     * goes straight to the caller. With a cause, the close failure is hung on the cause as a
     * suppressed exception and this method returns normally, so the caller can rethrow the cause
     * and still keep both errors. For example, if the block threw IllegalStateException and
     * close() threw IOException, the caller rethrows the IllegalStateException and getSuppressed()
     * holds the IOException.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        // A null closeable is a no-op even when a cause is given. This method never rethrows the
        // cause itself, so the caller must still do that.
        if (closeable != null) {
            // No earlier failure means there is nothing to preserve, so the close failure is
            // itself the error to report and is not caught.
            if (cause == null) {
                closeable.close();
            } else {
                // Catches Throwable, not just IOException, so even a RuntimeException or Error
                // from close() is attached to the cause rather than replacing it.
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    // Throwable.addSuppressed throws IllegalArgumentException when given the
                    // throwable itself. So if close() throws the very same object passed as cause,
                    // that exception leaves this method instead of being suppressed.
                    cause.addSuppressed(closeException);
                }
            }
        }
    }

    /**
     * Returns a new ScreenNavigator for the given view class. The lookup order is: a
     * ControllerForked annotation on the class (consulted only while logged in), then the
     * exact-class chain below, then the chain of createViewController (which ends with
     * DefaultScreenController). Each call builds a fresh instance. Nothing is cached, and views
     * that map to the same controller type never share one object.
     */
    public static ScreenNavigator createController(Class<?> viewClass) {
        // Stays null unless the reflective path below succeeds. The null check after the catch
        // blocks depends on this to decide whether to fall through to the chain.
        ScreenNavigator controller = null;
        // Annotations count only while logged in. Before login, an annotated class is resolved
        // purely by the chains, so the same view class can get one controller type before login
        // and another after.
        if (PelriRelV6App.isLoggedIn) {
            // Called on viewClass without a null check. While logged in, a null viewClass fails
            // here with NullPointerException before any chain runs.
            ControllerForked controllerActionAnnotation = viewClass.getAnnotation(ControllerForked.class);
            if (controllerActionAnnotation != null) {
                try {
                    // Class.newInstance needs an accessible no-argument constructor on the
                    // annotated class. The cast to ScreenNavigator is not guarded, so a class of
                    // another type raises ClassCastException out of this method. Any exception
                    // thrown by the constructor itself is not caught by the two clauses below
                    // either.
                    controller = (ScreenNavigator) controllerActionAnnotation.value().newInstance();
                } catch (InstantiationException e) {
                    // InstantiationException covers an abstract class, an interface or a class
                    // with no no-argument constructor. The trace goes to standard error, and the
                    // lookup goes on with controller still null.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    // An inaccessible constructor ends up the same way: the trace is printed and
                    // the method falls back to the chain, not to an error.
                    e.printStackTrace();
                }
                // Only a successful instantiation returns here. If no branch below matches, the
                // class reaches createViewController, which repeats the same annotation attempt
                // and prints a second trace when it fails again.
                if (controller != null) {
                    return controller;
                }
            }
        }

        // Every test is Class.equals, an identity match on the exact class object. A subclass
        // never takes its parent's branch, and the earliest matching branch wins when a class is
        // named more than once. The fully qualified names keep apart classes that share a simple
        // name in different packages.
        if (org.pelrirel.android.v6.mvc.view.login.ForgotPasswordView.class.equals(viewClass)) {
            // Only this org.pelrirel login ForgotPasswordView matches here.
            // app.login.ForgotPasswordView has no branch in this chain, so it reaches
            // createViewController and gets app.flow.DefaultFlowController instead.
            controller = new org.pelrirel.android.v6.mvc.controller.login.ForgotPasswordController();
        } else if (build.AllConstructionsView.class.equals(viewClass)) {
            // Both AllConstructionsView and AllConstructionsController are named only in this
            // branch, so createViewController called directly with this class returns
            // DefaultScreenController.
            controller = new build2.AllConstructionsController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter.class.equals(viewClass)) {
            // The key is the class named AllianceHoldingsPresenter in the telvidex view package,
            // matched like any view class. Its controller is app.telvidex.TelviDexTabsController,
            // a different class from both TelviDexController classes built further down.
            controller = new app.telvidex.TelviDexTabsController();
        } else if (BuildScreenView.class.equals(viewClass)) {
            // BuildScreenView alone gets BuildScreenHandler. The four build screens that follow,
            // and many build views in the second chain, get BuildScreenController instead.
            controller = new BuildScreenHandler();
        } else if (TroopsScreenFragment.class.equals(viewClass)) {
            // TroopsScreenFragment, MilitaryUniversityScreen, EconomyConstructionsFragment,
            // MilitaryConstructionsFragment and AllianceInfoScreen each get their own
            // BuildScreenController instance. The class is the same one the second chain builds,
            // fully qualified, for the university, research, academy and town hall views.
            controller = new BuildScreenController();
        } else if (MilitaryUniversityScreen.class.equals(viewClass)) {
            controller = new BuildScreenController();
        } else if (EconomyConstructionsFragment.class.equals(viewClass)) {
            controller = new BuildScreenController();
        } else if (MilitaryConstructionsFragment.class.equals(viewClass)) {
            controller = new BuildScreenController();
        } else if (BarracksHomeView.class.equals(viewClass)) {
            // Every barracks screen (home, recruit, recruit unit, disband, trainings, upgrade,
            // upgrade unit) maps to a distinct controller class. A controller built for
            // BarracksRecruitView is therefore never a BarracksRecruitUnitController, and the
            // reverse holds too.
            controller = new BarracksHomeScreenController();
        } else if (BarracksRecruitView.class.equals(viewClass)) {
            controller = new BarracksRecruitController();
        } else if (org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitUnitController();
        } else if (BarracksDisbandView.class.equals(viewClass)) {
            controller = new BarracksDisbandController();
        } else if (org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.barracks.BarracksTrainingsController();
        } else if (BarracksUpgradeView.class.equals(viewClass)) {
            controller = new BarracksUpgradeController();
        } else if (org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeUnitController();
        } else if (VillageFragment.class.equals(viewClass)) {
            // village.VillageFragment gets app.quests.ServiceRequestPresenter, the same class
            // given to ServiceRequestView, ServiceRequestDialog and diary.ActivityLogView. Two
            // other VillageFragment classes are handled in createViewController: the org.pelrirel
            // view one gets HomeController and the mvcfork one gets MenuController.
            controller = new ServiceRequestPresenter();
        } else if (MissionListFragment.class.equals(viewClass)) {
            // MissionListFragment is the only key mapped to QuestsCallbackHolder in either chain.
            controller = new QuestsCallbackHolder();
        } else if (ResourcesTabsFragment.class.equals(viewClass)) {
            // This ResourcesTabsController is the same class the second chain builds for the
            // org.pelrirel allresources ResourcesTabsFragment, so both tab hosts get the same
            // controller type.
            controller = new ResourcesTabsController();
        } else if (ResourcesCurrentProvinceFragment.class.equals(viewClass)) {
            // ResourcesCurrentProvinceFragment gets ResourcesCurrentProvinceController. The second
            // chain's allresources ResourcesCurrentProvinceView gets
            // CurrentProvinceResourcesController, a different class with a different name.
            controller = new ResourcesCurrentProvinceController();
        } else if (ResourcesAllProvincesFragment.class.equals(viewClass)) {
            // Likewise, ResourcesAllProvincesFragment and the second chain's AllResourcesView get
            // different classes: ResourcesAllProvincesController here and
            // AllProvincesResourcesController there.
            controller = new ResourcesAllProvincesController();
        } else if (org.pelrirel.android.v6.mvc.view.build.TownHallFragment.class.equals(viewClass)) {
            // TownHallFragment gets TownHallHomeController, the same class the second chain gives
            // TownHallHomeView. The other TownHall views there get BuildScreenController.
            controller = new org.pelrirel.android.v6.mvc.controller.build.TownHallHomeController();
        } else if (org.pelrirel.android.v6.mvc.view.map.search.BarbarianFastSearchView.class.equals(viewClass)) {
            controller = new controllers.BarbarianSearchController();
        } else if (app.chat.ui.ChatTabFragment.class.equals(viewClass)) {
            // app.chat.ui.ChatTabFragment gets TabIndexDispatcher from the callbacks package. The
            // imported ChatTabView gets CallbackController from the same package, and ChatView
            // gets ChatController.
            controller = new callbacks.TabIndexDispatcher();
        } else if (SolbeliaListView.class.equals(viewClass)) {
            // The Solbelia list and invite views have separate controllers here. The second chain
            // gives SolbeliaTabView a third one, SolbeliaTabHostController.
            controller = new SolbeliaController();
        } else if (SolbeliaInviteView.class.equals(viewClass)) {
            controller = new SolbeliaInviteController();
        } else if (InfluenceRangeView.class.equals(viewClass)) {
            // InfluenceRangeView shares RankingController with RankingView. Each call still
            // returns a separate instance. This RankingController is not the nomads
            // RankingController used for NomadsRankingFragment.
            controller = new RankingController();
        } else if (org.pelrirel.android.v6.mvc.view.farmshouses.FarmsTabsView.class.equals(viewClass)) {
            // The farms and houses tab hosts each get their own tab controller. The empire and
            // current views under them share one controller class per resource, as the next two
            // branches show.
            controller = new org.pelrirel.android.v6.mvc.controller.population.FarmsTabController();
        } else if (org.pelrirel.android.v6.mvc.view.farmshouses.HousesTabsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.population.HousesTabController();
        } else if (org.pelrirel.android.v6.mvc.view.farmshouses.FarmsEmpireView.class.equals(viewClass)
                || org.pelrirel.android.v6.mvc.view.farmshouses.FarmsCurrentView.class.equals(viewClass)) {
            // A single test for two classes: the farms empire view and the farms current view both
            // get FarmsCurrentController.
            controller = new org.pelrirel.android.v6.mvc.controller.population.FarmsCurrentController();
        } else if (org.pelrirel.android.v6.mvc.view.farmshouses.HousesEmpireView.class.equals(viewClass)
                || org.pelrirel.android.v6.mvc.view.farmshouses.HousesCurrentView.class.equals(viewClass)) {
            // The houses empire and current views share HousesCurrentController.
            // app.farms.HousesEmpireFragment is a different class and gets HousesController two
            // branches later.
            controller = new org.pelrirel.android.v6.mvc.controller.population.HousesCurrentController();
        } else if (FarmsCapacityFragment.class.equals(viewClass)) {
            controller = new FarmsCapacityController();
        } else if (HousesEmpireFragment.class.equals(viewClass)) {
            controller = new HousesController();
        } else if (ColonyDetailScreen.class.equals(viewClass) || SettingsFragment.class.equals(viewClass)) {
            // ColonyDetailScreen and app.shell.SettingsFragment share ColonyController. The
            // org.pelrirel misc SettingsFragment is a different class and gets SettingsController
            // in the second chain.
            controller = new ColonyController();
        } else if (GeneralsFragment.class.equals(viewClass)) {
            // This is the map-search GeneralsFragment, and its controller is MapSearchTabLoader.
            controller = new MapSearchTabLoader();
        } else if (MapSearchDetailsFragment.class.equals(viewClass)) {
            // This is app.callbacks3.MapSearchController. The second chain gives the same class to
            // PlayerSearchResultsView and MyAllianceSearchFragment. It is distinct from
            // app.map.search.MapSearchController (ZoneDetailDialog), the attack
            // MapSearchController, the mvcfork MapSearchController and MapSearchController2.
            controller = new app.callbacks3.MapSearchController();
        } else if (MapSearchPlayersFragment.class.equals(viewClass)) {
            // RankingPresenter is shared by MapSearchPlayersFragment and by the scouting, results,
            // castles, holdings, colonies, trade posts, military, special resources and alliance
            // map-search views. Each of these branches builds its own instance.
            controller = new RankingPresenter();
        } else if (MapSearchScoutingView.class.equals(viewClass)) {
            controller = new RankingPresenter();
        } else if (MapSearchRankingView.class.equals(viewClass)) {
            // MapSearchRankingView breaks from its neighbours: it gets AttackStep2Loader, the same
            // class PlayerSearchResultsFragment receives, not RankingPresenter.
            controller = new AttackStep2Loader();
        } else if (MapSearchResultsFragment.class.equals(viewClass)) {
            // MapSearchResultsFragment gets MapSearchLoader while MapSearchResultsView gets
            // RankingPresenter. The fragment and the view are separate keys, so changing one
            // leaves the other as it is.
            controller = new MapSearchLoader();
        } else if (BookmarksFragment.class.equals(viewClass)) {
            // The bookmarks host fragment gets BookmarksLoader, and its list and view fragments
            // both get BookmarksCallbackHolder. The second chain's map bookmarks views use
            // BookmarksTabController and BookmarksController instead.
            controller = new BookmarksLoader();
        } else if (BookmarksListFragment.class.equals(viewClass)) {
            controller = new BookmarksCallbackHolder();
        } else if (BookmarksViewFragment.class.equals(viewClass)) {
            controller = new BookmarksCallbackHolder();
        } else if (MapSearchResultsView.class.equals(viewClass)) {
            controller = new RankingPresenter();
        } else if (MapSearchCastlesView.class.equals(viewClass)) {
            controller = new RankingPresenter();
        } else if (MapSearchHoldingsView.class.equals(viewClass)) {
            controller = new RankingPresenter();
        } else if (MapSearchColoniesView.class.equals(viewClass)) {
            controller = new RankingPresenter();
        } else if (MapSearchTradePostsView.class.equals(viewClass)) {
            controller = new RankingPresenter();
        } else if (MapSearchMilitaryView.class.equals(viewClass)) {
            controller = new RankingPresenter();
        } else if (SpecialResourcesResultsView.class.equals(viewClass)) {
            controller = new RankingPresenter();
        } else if (ZendaZoFragment.class.equals(viewClass)) {
            // Both ZendaZo fragments get GdprController from app.callback2, not
            // GdprDialogController, which GdprDialog gets, and not the ZendaZoController that the
            // second chain gives the org.pelrirel ZendaZo and realm settings views.
            controller = new GdprController();
        } else if (ZendaZoLanguageFragment.class.equals(viewClass)) {
            controller = new GdprController();
        } else if (RegistrationUsernameView.class.equals(viewClass)) {
            // The login, password, e-mail registration and missing-resources screens all share
            // LoginRegistrationController. LanguageView gets ChangeLanguageController.
            controller = new LoginRegistrationController();
        } else if (PasswordRegisterFragment.class.equals(viewClass)) {
            // This LoginRegistrationController comes from app.login.callbacks. The second chain's
            // org.pelrirel registration user, pass and email views get a different class of the
            // same simple name, from the login.register controller package.
            controller = new LoginRegistrationController();
        } else if (RegistrationEmailView.class.equals(viewClass)) {
            controller = new LoginRegistrationController();
        } else if (MissingResourcesDialog.class.equals(viewClass)) {
            controller = new LoginRegistrationController();
        } else if (app.login.register.FacebookRegisterFragment.class.equals(viewClass)
                || app.login.register.RegistrationMergedView.class.equals(viewClass)) {
            // The Facebook register fragment and the merged registration view both get
            // LoginRegistrationController. The org.pelrirel LoginRegistrationFacebookView gets its
            // own LoginRegistrationFacebookController later in this chain.
            controller = new LoginRegistrationController();
        } else if (app.login.LoginSplashFragment.class.equals(viewClass) || app.login.LoginScreen.class.equals(viewClass)
                || app.login.JoyGameLoginView.class.equals(viewClass)) {
            // The login screens register themselves as the presenter's updateListener.
            controller = new app.flow.LoginPresenter();
        } else if (app.login.LanguageSelectionView.class.equals(viewClass)) {
            // app.login.LanguageSelectionView gets LoginBaseController. The org.pelrirel
            // LanguageView and LoginLanguageView both get ChangeLanguageController.
            controller = new app.login.callbacks.LoginBaseController();
        } else if (org.pelrirel.android.v6.mvc.view.login.LanguageView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.register.ChangeLanguageController();
        } else if (ZalbeTecFragment.class.equals(viewClass) || app.login.ZalbeTecFragment2.class.equals(viewClass)
                || ZalbeTecFragment3.class.equals(viewClass) || ZalbeTecView.class.equals(viewClass)) {
            // The end-realm screens of the login flow yield NavigationPresenter.
            controller = new NavigationPresenter();
        } else if (org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsSearchFragment.class.equals(viewClass)) {
            // The resource depots search fragment is the only key mapped to ResourceDepotsLoader.
            controller = new ResourceDepotsLoader();
        } else if (ArmyTabFragment.class.equals(viewClass)) {
            // ArmyTabFragment, ArmyTabFragment2 and ArmyTabFragment3 all get ArmyTabController, in
            // three separate branches.
            controller = new ArmyTabController();
        } else if (ArmyPageFragment.class.equals(viewClass)) {
            controller = new ArmyPageController();
        } else if (VacationModeView.class.equals(viewClass)
                || VacationInfoView.class.equals(viewClass)
                || VacationDetailsView.class.equals(viewClass)) {
            // The three vacation views share ViewLoader. This VacationModeView is
            // vacation.VacationModeView. The org.pelrirel login vacationMode.VacationModeView gets
            // VacationModeController in the second chain, and VacationModView gets
            // PremiumVacationController.
            controller = new ViewLoader();
        } else if (SettingsScreen.class.equals(viewClass)) {
            // OtherSettingsController from app.settings3 is shared by SettingsScreen,
            // VolumeScreen, SoundSettingsScreen, FriendInviteFragment, OtherSettingsFragment and,
            // in the second chain, app.settings.OtherSettingsView.
            controller = new OtherSettingsController();
        } else if (VolumeScreen.class.equals(viewClass)) {
            controller = new OtherSettingsController();
        } else if (SoundSettingsScreen.class.equals(viewClass)) {
            controller = new OtherSettingsController();
        } else if (FriendInviteFragment.class.equals(viewClass)) {
            controller = new OtherSettingsController();
        } else if (NotificationSettingsScreen.class.equals(viewClass)) {
            // NotificationSettingsScreen maps to ServiceSettingsController. The first test naming
            // this class takes it, so the later test for the same class has no effect on the
            // result.
            controller = new ServiceSettingsController();
        } else if (ConfirmEmailScreen.class.equals(viewClass)) {
            // ConfirmEmailScreen gets SettingsMenuController. app.settings.ConfirmEmailView, two
            // branches down, gets ConfirmEmailController instead.
            controller = new SettingsMenuController();
        } else if (app.settings.ChangePasswordView.class.equals(viewClass)) {
            // The same ChangePasswordController class goes to the second chain's org.pelrirel misc
            // ChangePasswordView. Either password screen therefore receives this type.
            controller = new org.pelrirel.android.v6.mvc.controller.settings.ChangePasswordController();
        } else if (app.settings.ConfirmEmailView.class.equals(viewClass)) {
            // ConfirmEmailController likewise serves both this view and the misc ConfirmEmailView
            // in createViewController.
            controller = new org.pelrirel.android.v6.mvc.controller.settings.ConfirmEmailController();
        } else if (app.settings.CouncilOfPrincipalsView.class.equals(viewClass)) {
            // CouncilOfPrincipalsController is built for this view and for the misc CouncilView in
            // the second chain.
            controller = new org.pelrirel.android.v6.mvc.controller.settings.CouncilOfPrincipalsController();
        } else if (PlayerSettingsScreen.class.equals(viewClass)) {
            // PlayerSettingsScreen is the only key mapped to DefaultSettingsController.
            controller = new DefaultSettingsController();
        } else if (ChangeUsernameFragment.class.equals(viewClass)) {
            // ChangeUsernameFragment maps to SettingsHolder, not to any of the settings
            // controllers around it.
            controller = new SettingsHolder();
        } else if (BlockListView.class.equals(viewClass)) {
            controller = new BlockListController();
        } else if (NotificationSettingsScreen.class.equals(viewClass)) {
            controller = new ServiceSettingsController();
        } else if (GeneralSettingsFragment.class.equals(viewClass)) {
            // The general, display, chat and notification settings fragments each get a controller
            // class of their own.
            controller = new GeneralSettingsController();
        } else if (DisplaySettingsFragment.class.equals(viewClass)) {
            controller = new DisplaySettingsController();
        } else if (ChatSettingsFragment.class.equals(viewClass)) {
            controller = new ChatSettingsController();
        } else if (NotificationSettingsFragment.class.equals(viewClass)) {
            controller = new NotificationSettingsController();
        } else if (AccountFragment.class.equals(viewClass)) {
            // AccountFragment and AccountInfoFragment share AccountSettingsController, as separate
            // instances.
            controller = new AccountSettingsController();
        } else if (AccountInfoFragment.class.equals(viewClass)) {
            controller = new AccountSettingsController();
        } else if (OtherSettingsFragment.class.equals(viewClass)) {
            controller = new OtherSettingsController();
        } else if (MapSearchAllianceView.class.equals(viewClass)) {
            // MapSearchAllianceView joins the RankingPresenter group. The mvcfork
            // MapSearchAllianceFragment gets the mvcfork MapSearchController in the second chain.
            controller = new RankingPresenter();
        } else if (AnnexDispatcherView.class.equals(viewClass)) {
            // The annex dispatcher, terrains, modifiers, province and city views all get
            // AnnexController. Only the first test naming each class decides its result.
            controller = new AnnexController();
        } else if (AnnexTerrainsView.class.equals(viewClass)) {
            controller = new AnnexController();
        } else if (AnnexModifiersView.class.equals(viewClass)) {
            controller = new AnnexController();
        } else if (AnnexProvinceView.class.equals(viewClass)) {
            controller = new AnnexController();
        } else if (AnnexCityView.class.equals(viewClass)) {
            controller = new AnnexController();
        } else if (AnnexDispatcherView.class.equals(viewClass)) {
            controller = new AnnexController();
        } else if (AnnexTerrainsView.class.equals(viewClass)) {
            controller = new AnnexController();
        } else if (AnnexModifiersView.class.equals(viewClass)) {
            controller = new AnnexController();
        } else if (AnnexProvinceView.class.equals(viewClass)) {
            controller = new AnnexController();
        } else if (AnnexCityView.class.equals(viewClass)) {
            controller = new AnnexController();
        } else if (FoundAnnexView.class.equals(viewClass) || FoundModifiersView.class.equals(viewClass)
                || FoundTerrainsView.class.equals(viewClass) || FoundColonyView.class.equals(viewClass)) {
            // The four found-colony views (annex, modifiers, terrains, colony) share
            // FoundColonyController.
            controller = new FoundColonyController();
        } else if (FoundCommersialPointView.class.equals(viewClass)) {
            // FoundCommersialPointView gets MapRouteCallback. The org.pelrirel
            // FoundCommercialPointDialog gets FoundCommercialPointController in
            // createViewController.
            controller = new MapRouteCallback();
        } else if (FoundMilitaryPointView.class.equals(viewClass)) {
            // FoundMilitaryPointView gets ColonyRouteCallback. The org.pelrirel
            // FoundMilitaryPointDialog gets FoundMilitaryPointController in the second chain.
            controller = new ColonyRouteCallback();
        } else if (FestivalsFragment.class.equals(viewClass)) {
            // FestivalsController is built for the four festival screens here and for nine
            // festival fragments and views in createViewController. FestivalsTabsView alone gets
            // FestivalsTabController.
            controller = new FestivalsController();
        } else if (FestivalsTabFragment.class.equals(viewClass)) {
            controller = new FestivalsController();
        } else if (FestivalsDialog.class.equals(viewClass)) {
            controller = new FestivalsController();
        } else if (FestivalsView.class.equals(viewClass)) {
            controller = new FestivalsController();
        } else if (ArmyTabFragment2.class.equals(viewClass)) {
            controller = new ArmyTabController();
        } else if (ArmyTabFragment3.class.equals(viewClass)) {
            controller = new ArmyTabController();
        } else if (PlayerSearchFragment.class.equals(viewClass)
                || app.map.search.AllianceSearchFragment.class.equals(viewClass)) {
            // The map player search and alliance search fragments share
            // MapSearchPlayersAndAlliancesController, the same class the second chain gives
            // MapSearchPlayersAndAlliancesView.
            controller = new MapSearchPlayersAndAlliancesController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorView.class.equals(viewClass)) {
            // The simulator host view gets SimulatorTabController, and its units, parameters and
            // simulator tabs get SimulatorController.
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorTabController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.UnitsTab.class.equals(viewClass)
                || org.pelrirel.android.v6.mvc.view.commandcenter.simulator.ParametersTabFragment.class.equals(viewClass)
                || org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorFragment.class.equals(viewClass)) {
            // The SimulatorFragment named here is the org.pelrirel one. The imported
            // app.simulator.ui.SimulatorFragment gets SimulatorServiceLauncher far below.
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.GeneralPickerGrid.class.equals(viewClass)) {
            // GeneralPickerGrid gets the simulator package's MeldeNorProfileController.
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.MeldeNorProfileController();
        } else if (org.pelrirel.android.v6.mvc.view.wonders.WondersListView.class.equals(viewClass)) {
            // WondersListView, WondersView and WonderDetailView map to three different controller
            // classes: WondersListController, app.wonders.WondersController and WonderController.
            controller = new org.pelrirel.android.v6.mvc.controller.wonders.WondersListController();
        } else if (org.pelrirel.android.v6.mvc.view.quests.QuestsFragment.class.equals(viewClass)) {
            // The org.pelrirel QuestsFragment and QuestTabsView get controllers from the ad
            // package. The second chain's QuestsView gets quests.QuestsController.
            controller = new org.pelrirel.android.v6.mvc.controller.ad.QuestController();
        } else if (org.pelrirel.android.v6.mvc.view.quests.QuestTabsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.ad.QuestTabController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment.class.equals(viewClass)) {
            // This is the commandcenter3 CommandCenterController, one of four distinct classes
            // with that simple name in this file. The others come from commandcenter.callbacks,
            // the org.pelrirel commandcenter package (AggressorsView) and commandcenter2
            // (RalleNexResultView).
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter3.CommandCenterController();
        } else if (org.pelrirel.android.v6.mvc.view.meldenor.marriages.MarriagesView.class.equals(viewClass)) {
            // MarriagesView gets PalaceHomeController, and the current marriages and archive views
            // below it share ProfileMembersController.
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.palace.PalaceHomeController();
        } else if (org.pelrirel.android.v6.mvc.view.meldenor.marriages.CurrentMarriagesView.class.equals(viewClass)
                || org.pelrirel.android.v6.mvc.view.meldenor.marriages.MarriagesArchiveView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.palace.ProfileMembersController();
        } else if (ImperialRoadEntity2.class.equals(viewClass)) {
            // ImperialRoadEntity2 gets app.road.callback.ImperialRoadController. The org.pelrirel
            // ImperialRoadView gets the commerce package's ImperialRoadController in the second
            // chain.
            controller = new ImperialRoadController();
        } else if (ImperialRoadItemFragment.class.equals(viewClass)) {
            // ImperialRoadItemFragment and RoadItinerariesEntity share RoadItinerariesController
            // from app.road.callback, not the commerce RoadsItinerariesController.
            controller = new RoadItinerariesController();
        } else if (RoadItinerariesEntity.class.equals(viewClass)) {
            controller = new RoadItinerariesController();
        } else if (FestivalsResultEntity.class.equals(viewClass)) {
            controller = new FestivalsResultController();
        } else if (AnimationEndListener.class.equals(viewClass)
                || PremiumCodeFragment.class.equals(viewClass)) {
            // AnimationEndListener and PremiumCodeFragment share FyberRewardController.
            // PremiumCodeResultFragment gets PremiumCodeController.
            controller = new FyberRewardController();
        } else if (WelbeRixView.class.equals(viewClass)) {
            // WelbeRixView gets WelbeRixLoader, the same class the second chain gives
            // WelbeRixFragment. Its history and send views get WelbeRixHolder and
            // DiamondsSendController.
            controller = new WelbeRixLoader();
        } else if (WelbeRixHistoryView.class.equals(viewClass)) {
            controller = new WelbeRixHolder();
        } else if (WelbeRixSendView.class.equals(viewClass)) {
            controller = new DiamondsSendController();
        } else if (DiamondsDonateView.class.equals(viewClass)) {
            // DiamondsDonateView maps to DiamondsDonationController, a key and class named nowhere
            // else in either chain.
            controller = new DiamondsDonationController();
        } else if (org.pelrirel.android.v6.mvc.view.premium.VacationModView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.premium.PremiumVacationController();
        } else if (HolidayProtectionView.class.equals(viewClass)) {
            // The app.premium2 HolidayProtectionView gets PremiumCallbackStub. The org.pelrirel
            // premium HolidayProtectionView gets HolidayController in createViewController.
            controller = new PremiumCallbackStub();
        } else if (PremiumView.class.equals(viewClass)) {
            // PremiumView maps to TenHoursCallbackStub.
            controller = new TenHoursCallbackStub();
        } else if (ResourceCasketsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.premium.ResourceCasketsController();
        } else if (BuyDiamondsView.class.equals(viewClass) || PremiumPurchaseFragment.class.equals(viewClass) || PremiumBuyDiamondsView.class.equals(viewClass)) {
            // Three purchase views share PremiumController. The second chain also gives it to
            // SpecialOfferDialog and DynamicOfferDialog.
            controller = new PremiumController();
        } else if (org.pelrirel.android.v6.mvc.view.build.BuildScreenPricesDialog.class.equals(viewClass)) {
            // The prices dialog the village opens for a building; its declared controller.
            controller = new build2.TownHallController();
        } else if (org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView.class.equals(viewClass)) {
            // The kept ten-hours income screen declares PremiumIncomeController; the
            // forty-eight-hours view below uses ResourceCasketsCallbackStub, while
            // ResourceCasketsView above uses ResourceCasketsController.
            controller = new org.pelrirel.android.v6.mvc.controller.premium.PremiumIncomeController();
        } else if (FortyEightHoursIncomeView.class.equals(viewClass)) {
            controller = new ResourceCasketsCallbackStub();
        } else if (AllianceHomeScreen.class.equals(viewClass)) {
            // AllianceHomeScreen, AllianceOverviewScreen and the second chain's org.pelrirel
            // alliance.create CreateAllianceView all get AllianceHomeController.
            controller = new AllianceHomeController();
        } else if (AllianceInfoScreen.class.equals(viewClass)) {
            controller = new BuildScreenController();
        } else if (ExchangeTabView.class.equals(viewClass)) {
            // ExchangeTabView and market2.ExchangeView both get the app.market ExchangeController.
            controller = new ExchangeController();
        } else if (MeldeNorTabView.class.equals(viewClass)) {
            controller = new MeldeNorTabController();
        } else if (ExchangeView.class.equals(viewClass)) {
            controller = new ExchangeController();
        } else if (ExchangeView2.class.equals(viewClass)) {
            // ExchangeView2, ExchangeView3 and ExchangeView4 share ExchangeOffersController.
            controller = new ExchangeOffersController();
        } else if (ExchangeView3.class.equals(viewClass)) {
            controller = new ExchangeOffersController();
        } else if (ExchangeView4.class.equals(viewClass)) {
            controller = new ExchangeOffersController();
        } else if (ExchangeHistoryScreen.class.equals(viewClass)) {
            controller = new ExchangeHistoryController();
        } else if (ExchangeBuyView.class.equals(viewClass)) {
            // The buy, sell and trade exchange views share ExchangeTradeController.
            controller = new ExchangeTradeController();
        } else if (ExchangeSellView.class.equals(viewClass)) {
            controller = new ExchangeTradeController();
        } else if (ExchangeTradeView.class.equals(viewClass)) {
            controller = new ExchangeTradeController();
        } else if (ExchangeMarketView.class.equals(viewClass)) {
            controller = new ExchangeMarketController();
        } else if (ExchangeCaravansView.class.equals(viewClass)) {
            controller = new ExchangeCaravansController();
        } else if (ExchangeRatesView.class.equals(viewClass)) {
            controller = new ExchangeRatesController();
        } else if (ExchangeOrdersView.class.equals(viewClass)) {
            // The orders, active orders and order history views share ExchangeOrdersController.
            controller = new ExchangeOrdersController();
        } else if (ExchangeActiveOrdersView.class.equals(viewClass)) {
            controller = new ExchangeOrdersController();
        } else if (ExchangeOrderHistoryView.class.equals(viewClass)) {
            controller = new ExchangeOrdersController();
        } else if (CourtView.class.equals(viewClass)) {
            // CourtView gets MarryCourtController. CourtTabsView gets CourtTabsController further
            // down.
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.familytree.MarryCourtController();
        } else if (FamilyTreeView.class.equals(viewClass)) {
            // This is app.meldenor.FamilyTreeController. MeldeNorProfileTab and BloodlineView get
            // two other classes with the same simple name.
            controller = new FamilyTreeController();
        } else if (MarryFragment.class.equals(viewClass)) {
            controller = new MarryController();
        } else if (OffspringsFragment.class.equals(viewClass)) {
            controller = new OffspringsController();
        } else if (PendingCourtFragment.class.equals(viewClass) || PendingMarriagesFragment.class.equals(viewClass)) {
            // The pending court and pending marriages fragments share FamilyTreeActionController.
            controller = new FamilyTreeActionController();
        } else if (RelativesFragment.class.equals(viewClass)) {
            controller = new RelativesController();
        } else if (GreatPersonProfileView.class.equals(viewClass)) {
            controller = new TabReloadController();
        } else if (org.pelrirel.android.v6.mvc.view.meldenor.create.CreateAlveVioView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.creation.AlveVioCreationController();
        } else if (MeldeNorView.class.equals(viewClass)) {
            // MeldeNorView gets app.meldenor.callbacks.MeldeNorController. PalaceHomeView gets the
            // org.pelrirel meldenor MeldeNorController in the second chain.
            controller = new MeldeNorController();
        } else if (MeldeNorProfileTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.profile.FamilyTreeController();
        } else if (GeneralsInDefenseFragment.class.equals(viewClass)) {
            controller = new GeneralsInDefenseController();
        } else if (GovernorsFragment.class.equals(viewClass)) {
            controller = new GovernorsController();
        } else if (SelectGeneralInDefenseFragment.class.equals(viewClass)) {
            // Selecting a general in defense and selecting a governor both use
            // SelectGreatPersonController. The org.pelrirel SelectGeneralView and
            // SelectGovernorView get HoldingChoiceController.
            controller = new SelectGreatPersonController();
        } else if (AbstractGeneralsGovernorsView.class.equals(viewClass)) {
            // Matches only when the class passed is AbstractGeneralsGovernorsView itself, since
            // equals does not match subclasses. The same GeneralsGovernorsController class is
            // built in the second chain for four generals and governors views.
            controller = new GeneralsGovernorsController();
        } else if (SelectGovernorFragment.class.equals(viewClass)) {
            controller = new SelectGreatPersonController();
        } else if (MeldeNorInfoView.class.equals(viewClass)) {
            controller = new MeldeNorInfoController();
        } else if (CourtTabsView.class.equals(viewClass)) {
            controller = new CourtTabsController();
        } else if (GeneralTab.class.equals(viewClass)) {
            // GeneralTab and GovernorTab share GeneralGovernorTabController.
            controller = new GeneralGovernorTabController();
        } else if (GovernorTab.class.equals(viewClass)) {
            controller = new GeneralGovernorTabController();
        } else if (TavernHomeView.class.equals(viewClass)) {
            // The app.tavern2 TavernHomeView gets app.tavern's TavernHomeController. The
            // org.pelrirel TavernHomeView gets MiscOffersController in the second chain.
            controller = new app.tavern.controller.TavernHomeController();
        } else if (TavernTicketsView.class.equals(viewClass)) {
            // app.tavern2.TavernTicketsView gets the org.pelrirel TavernController. The
            // org.pelrirel TavernTicketsView gets TavernTabController instead.
            controller = new TavernController();
        } else if (OldTicketsView.class.equals(viewClass)) {
            controller = new TavernTicketsController();
        } else if (RankingView.class.equals(viewClass)) {
            controller = new RankingController();
        } else if (RankingAlliancesView.class.equals(viewClass)) {
            // RankingAlliancesView and RankingWondersView get controllers from the rankings
            // package, not the ranking package's RankingAlliancesController and
            // RankingWondersController.
            controller = new org.pelrirel.android.v6.mvc.controller.rankings.AllianceListController();
        } else if (RankingWondersView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.rankings.WonderRankingController();
        } else if (LevelUpSkillsView.class.equals(viewClass)) {
            controller = new SkillLevelUpController();
        } else if (evlavia.SendMeldeNorFragment.class.equals(viewClass)) {
            // evlavia.SendMeldeNorFragment and SendMeldeNorListView share SendMeldeNorController.
            controller = new SendMeldeNorController();
        } else if (SendMeldeNorListView.class.equals(viewClass)) {
            controller = new SendMeldeNorController();
        } else if (BankTabsView.class.equals(viewClass)) {
            // The bank tab host gets BankTabsPresenter. Loans, deposits and history share
            // BankAccountController, and info gets BankInfoController. The org.pelrirel
            // BankScreen, BankDepositsTabView and LoansTabView each get their own class elsewhere.
            controller = new BankTabsPresenter();
        } else if (BankLoansView.class.equals(viewClass)) {
            controller = new BankAccountController();
        } else if (BankDepositsView.class.equals(viewClass)) {
            controller = new BankAccountController();
        } else if (BankHistoryView.class.equals(viewClass)) {
            controller = new BankAccountController();
        } else if (BankInfoView.class.equals(viewClass)) {
            controller = new BankInfoController();
        } else if (EvlaViaFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.evlavia.EvlaViaTabController();
        } else if (EvlaViaInfoView.class.equals(viewClass)) {
            controller = new EvlaViaController();
        } else if (CommandCenterView.class.equals(viewClass) || CommandCenterTabsView.class.equals(viewClass)) {
            // CommandCenterView and CommandCenterTabsView share the commandcenter.callbacks
            // CommandCenterController.
            controller = new CommandCenterController();
        } else if (OperationsView.class.equals(viewClass)) {
            controller = new OperationsController();
        } else if (PlayerSearchResultsFragment.class.equals(viewClass)) {
            // PlayerSearchResultsFragment gets AttackStep2Loader, the class also used for
            // MapSearchRankingView. The org.pelrirel PlayerSearchResultsView gets
            // app.callbacks3.MapSearchController.
            controller = new AttackStep2Loader();
        } else if (AttackView.class.equals(viewClass)) {
            controller = new AttackController();
        } else if (EspionageTabsFragment.class.equals(viewClass)) {
            // The espionage tabs, scouting and send-spies views take controllers from
            // app.espionage. The spy package's SendSpiesCastleView and SendSpiesFragment get
            // SendSpiesController and SpyController.
            controller = new app.espionage.EspionageTabController();
        } else if (EspionageScoutingFragment.class.equals(viewClass)) {
            controller = new app.espionage.EspionageScoutingController();
        } else if (SendSpiesView.class.equals(viewClass)) {
            controller = new app.espionage.EspionageNavigator();
        } else if (OperationsListView.class.equals(viewClass)) {
            controller = new OperationsListController();
        } else if (TelviDexView.class.equals(viewClass)) {
            // TelviDexView gets the org.pelrirel TelviDexController. TelviDexCurrentHoldingsView,
            // in the next branch, gets app.telvidex.TelviDexController, a separate class.
            controller = new TelviDexController();
        } else if (TelviDexCurrentHoldingsView.class.equals(viewClass)) {
            controller = new app.telvidex.TelviDexController();
        } else if (TelviDexHoldingsView.class.equals(viewClass)) {
            // Each TelviDex page has its own pager controller in app.telvidex: holdings, armies,
            // and in the second chain the fragment and units views.
            controller = new app.telvidex.HoldingsPagerController();
        } else if (TelviDexArmiesView.class.equals(viewClass)) {
            controller = new app.telvidex.ArmiesPagerController();
        } else if (TelviDexTargetView.class.equals(viewClass)) {
            controller = new TelviDexTargetController();
        } else if (OperationsDetailsView.class.equals(viewClass)) {
            controller = new OperationsDetailsController();
        } else if (GarrisonView.class.equals(viewClass)) {
            controller = new GarrisonController();
        } else if (BattlesView.class.equals(viewClass)) {
            controller = new BattlesController();
        } else if (BattleDetailsView.class.equals(viewClass)) {
            // BattleDetailsView and BattleHistoryView share BattleDetailsController.
            controller = new BattleDetailsController();
        } else if (BattleHistoryView.class.equals(viewClass)) {
            controller = new BattleDetailsController();
        } else if (EspionageView.class.equals(viewClass)) {
            controller = new EspionageController();
        } else if (SiegeView.class.equals(viewClass)) {
            controller = new SiegeController();
        } else if (CounterEspionageFragment.class.equals(viewClass)) {
            controller = new CounterEspionageController();
        } else if (ZennoVoView.class.equals(viewClass)) {
            // ZennoVoView maps to GameController from commandcenter2.
            controller = new GameController();
        } else if (RalleNexView.class.equals(viewClass)) {
            controller = new RalleNexController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionagePlayerView.class.equals(viewClass)) {
            // The mass espionage player and alliance views each get their own controller.
            // SendSpiesCastleView gets SendSpiesController.
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionagePlayerController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionageAllianceController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.SendSpiesController();
        } else if (EconomyOverviewTabView.class.equals(viewClass)) {
            // Each economy tab gets a different controller: overview, taxes
            // (economy.EconomyController) and balance. EconomyView and EconomyHappinessTabView in
            // the second chain take further classes from the economy package.
            controller = new EconomyOverviewTabController();
        } else if (EconomyTaxesTabView.class.equals(viewClass)) {
            controller = new EconomyController();
        } else if (EconomyBalanceTabView.class.equals(viewClass)) {
            controller = new EconomyBalanceTabController();
        } else if (SpyReportsListView.class.equals(viewClass)) {
            controller = new SpyReportsListController();
        } else if (ZennoVoDetailsView.class.equals(viewClass)) {
            controller = new ZennoVoDetailsController();
        } else if (ElvetorScreen.class.equals(viewClass) || app.elvetor.ElvetorView.class.equals(viewClass)) {
            // ElvetorScreen and app.elvetor.ElvetorView share ElvetorController.
            controller = new ElvetorController();
        } else if (TradeView.class.equals(viewClass)) {
            controller = new TradeController();
        } else if (AllianceBonusesView.class.equals(viewClass)) {
            controller = new AllianceBonusesController();
        } else if (LorleZoView.class.equals(viewClass)) {
            controller = new LorleZoController();
        } else if (LorleZoTabsView.class.equals(viewClass)) {
            controller = new LorleZoTabsController();
        } else if (LorleZoDonateTabView.class.equals(viewClass)) {
            // LorleZoDonateTabView is mapped to app.service.callbacks.EmptyAttackCallback. The
            // other LorleZo views get LorleZoController, LorleZoTabsController and
            // LorleZoHistoryController.
            controller = new app.service.callbacks.EmptyAttackCallback();
        } else if (LorleZoHistoryTabView.class.equals(viewClass)) {
            controller = new LorleZoHistoryController();
        } else if (AllianceBonusesListView.class.equals(viewClass) || AllianceBonusesInfoView.class.equals(viewClass)) {
            // The alliance bonuses list and info views share AllianceBonusesListController, while
            // the dialog gets AllianceBonusesDialogController.
            controller = new AllianceBonusesListController();
        } else if (AllianceBonusesDialog.class.equals(viewClass)) {
            controller = new AllianceBonusesDialogController();
        } else if (ProvincesView.class.equals(viewClass)) {
            // The provinces, details, list and info views each get a separate province controller.
            controller = new ProvincesController();
        } else if (ProvinceDetailsView.class.equals(viewClass)) {
            controller = new ProvinceDetailsController();
        } else if (ProvinceListView.class.equals(viewClass)) {
            controller = new ProvinceListController();
        } else if (ProvinceInfoView.class.equals(viewClass)) {
            controller = new ProvinceInfoController();
        } else if (SpecialEventView.class.equals(viewClass)) {
            // Each special event view gets its own presenter from app.events2. The second chain's
            // Halloween and winter event views get event controllers from the org.pelrirel events
            // package.
            controller = new SpecialEventPresenter();
        } else if (SpecialEventRulesView.class.equals(viewClass)) {
            controller = new SpecialEventRulesPresenter();
        } else if (SpecialEventListView.class.equals(viewClass)) {
            controller = new SpecialEventListPresenter();
        } else if (VillageView.class.equals(viewClass)) {
            // VillageView, VillageInfoView and VillageTabView get three different classes:
            // VillageController, VillageCallbackDispatcher and VillagePresenter.
            controller = new VillageController();
        } else if (VillageInfoView.class.equals(viewClass)) {
            controller = new VillageCallbackDispatcher();
        } else if (VillageTabView.class.equals(viewClass)) {
            controller = new VillagePresenter();
        } else if (ShopFragment.class.equals(viewClass)) {
            // app.shop.ui.ShopFragment gets app.shop.controller.ShopController.
            // app.shop.ShopFragment in the second chain gets shop.ImperialItemsTab, and the
            // org.pelrirel ShopController goes to the inventory and black-market tabs.
            controller = new ShopController();
        } else if (HelpTabsFragment.class.equals(viewClass)) {
            // HelpTabsFragment maps to help.HelpTicketsLoader.
            controller = new help.HelpTicketsLoader();
        } else if (FaqView.class.equals(viewClass)) {
            controller = new FaqController();
        } else if (FaqFragment.class.equals(viewClass) || app.help.view.FaqQuestionsList.class.equals(viewClass)
                || app.help.view.FaqQuestionView.class.equals(viewClass)) {
            // These three FAQ screens from app.help.view get help.HelpContactController, not the
            // FaqController that FaqView and the app.help.screens FAQ fragments get.
            controller = new help.HelpContactController();
        } else if (app.help.view.AskPlayerView.class.equals(viewClass) || HelpHomeView.class.equals(viewClass)
                || app.help.view.QuestionsTab.class.equals(viewClass)) {
            // HelpTicketController from the help package is shared by AskPlayerView, HelpHomeView,
            // QuestionsTab, app.help.view.ContactUsFragment and, in the second chain,
            // AskQuestionFragment.
            controller = new HelpTicketController();
        } else if (app.bonus.ZennoVoFragment.class.equals(viewClass)) {
            controller = new app.bonus.ZennoVoPresenter();
        } else if (ContactUsFragment.class.equals(viewClass)) {
            // This ContactUsFragment is the imported app.help.view one. The app.help.screens
            // ContactUsFragment, written fully qualified two branches down, gets
            // HelpHomeController.
            controller = new HelpTicketController();
        } else if (HelpView.class.equals(viewClass)) {
            controller = new HelpHomeController();
        } else if (HelpHomeFragment.class.equals(viewClass) || AskQuestionsFragment.class.equals(viewClass)
                || app.help.screens.ContactUsFragment.class.equals(viewClass) || TicketViewFragment.class.equals(viewClass)) {
            // The other help version's screens (app.help.screens), opened by the home and menu
            // controllers, cast their controller to HelpHomeController; their FAQ screens to
            // FaqController.
            controller = new HelpHomeController();
        } else if (FaqCategoryListFragment.class.equals(viewClass) || FaqQuestionListFragment.class.equals(viewClass)
                || FaqQuestionFragment.class.equals(viewClass)) {
            controller = new FaqController();
        } else if (QuestsListView.class.equals(viewClass)) {
            // QuestsListView and QuestsDetailsView share QuestsListController. QuestsTabHostView
            // gets QuestsTabHostController.
            controller = new QuestsListController();
        } else if (QuestsTabHostView.class.equals(viewClass)) {
            controller = new QuestsTabHostController();
        } else if (ShopHotTab.class.equals(viewClass)) {
            // The mvcfork ShopTabController is shared by ShopHotTab, ShopRegularTab,
            // ShopTabFragment and BlackMarketTabHost.
            controller = new ShopTabController();
        } else if (ShopRegularTab.class.equals(viewClass)) {
            controller = new ShopTabController();
        } else if (ProfileTabsFragment.class.equals(viewClass)) {
            // ProfileTabsFragment and MilitaryProfileFragment share ProfileController.
            // AvatarPickerFragment and AvatarsTabFragment share AvatarsController.
            controller = new ProfileController();
        } else if (AvatarPickerFragment.class.equals(viewClass)) {
            controller = new AvatarsController();
        } else if (AvatarsTabFragment.class.equals(viewClass)) {
            controller = new AvatarsController();
        } else if (ProfileAssetsFragment.class.equals(viewClass)) {
            controller = new ProfileAssetsController();
        } else if (MilitaryProfileFragment.class.equals(viewClass)) {
            controller = new ProfileController();
        } else if (MessagesHomeView.class.equals(viewClass)) {
            // MessagesHomeView gets the org.pelrirel messages.MessagesController, a different
            // class from the imported messages.MessagesController that the inbox and other folders
            // get.
            controller = new org.pelrirel.android.v6.mvc.controller.messages.MessagesController();
        } else if (PrivateMessagesFragment.class.equals(viewClass) || PrivateConversationFragment.class.equals(viewClass)) {
            // Private messages and private conversation share PrivateMessagesController, which the
            // second chain also gives MessagesNewMessageView.
            controller = new org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController();
        } else if (NewsTabsFragment.class.equals(viewClass)) {
            // The news tab host gets NewsTabLoader, and the archive, current and archive-list
            // fragments share NewsCallbackBase.
            controller = new NewsTabLoader();
        } else if (NewsArchiveFragment.class.equals(viewClass) || NewsCurrentFragment.class.equals(viewClass)
                || NewsArchiveListFragment.class.equals(viewClass)) {
            controller = new NewsCallbackBase();
        } else if (ShopTabFragment.class.equals(viewClass)) {
            controller = new ShopTabController();
        } else if (ServiceRequestView.class.equals(viewClass)) {
            controller = new ServiceRequestPresenter();
        } else if (MissionsView.class.equals(viewClass)) {
            // MissionsView gets MissionsTabController. The personal, alliance and ally mission
            // views share MissionsController.
            controller = new org.pelrirel.android.v6.mvc.controller.missions.MissionsTabController();
        } else if (PersonalMissionsView.class.equals(viewClass)
                || MissionsAllianceView.class.equals(viewClass) || MissionsAllyView.class.equals(viewClass)) {
            controller = new MissionsController();
        } else if (MessagesInboxView.class.equals(viewClass)) {
            // The imported messages.MessagesController serves the inbox, outbox, archive, reports,
            // system, alliance, search and favourites views and MessagesView, each call with its
            // own instance.
            controller = new MessagesController();
        } else if (MessagesOutboxView.class.equals(viewClass)) {
            controller = new MessagesController();
        } else if (MessagesArchiveView.class.equals(viewClass)) {
            controller = new MessagesController();
        } else if (MessagesReportsView.class.equals(viewClass)) {
            controller = new MessagesController();
        } else if (MessagesNewMessageFragment.class.equals(viewClass)) {
            // MessagesNewMessageFragment gets NewMessageController. The second chain's
            // app.messages.NewMessageView gets MessagesPrivateController.
            controller = new NewMessageController();
        } else if (MessagesSystemView.class.equals(viewClass)) {
            controller = new MessagesController();
        } else if (MessagesContactsView.class.equals(viewClass)) {
            controller = new MessagesContactsController();
        } else if (MessagesAllianceView.class.equals(viewClass)) {
            controller = new MessagesController();
        } else if (MessagesSearchView.class.equals(viewClass)) {
            controller = new MessagesController();
        } else if (WeldaTecListView.class.equals(viewClass)) {
            // Member list, members, members tab, overview and rank views all map to
            // WeldaTecListController.
            controller = new WeldaTecListController();
        } else if (WeldaTecView.class.equals(viewClass)
                || org.pelrirel.android.v6.mvc.view.alliance.members.MyWeldaTecView.class.equals(viewClass)) {
            // WeldaTecView and MyWeldaTecView get alliancecontrollers.WeldaTecController, not
            // WeldaTecListController. Four different classes named WeldaTecController appear
            // across the two chains.
            controller = new alliancecontrollers.WeldaTecController();
        } else if (cybemex.WeldaTecPage.class.equals(viewClass)) {
            // cybemex.WeldaTecPage gets app.alliance4.AllianceController, one of several
            // AllianceController classes in this file.
            controller = new app.alliance4.AllianceController();
        } else if (AllianceArmyDetailsView.class.equals(viewClass)) {
            controller = new AllianceArmyDetailsController();
        } else if (AllianceTreasuryView.class.equals(viewClass)) {
            // The org.pelrirel AllianceTreasuryView gets AllianceTreasuryTabController. The
            // diamonds AllianceTreasuryView in the second chain gets
            // AllianceDiamondTreasuryTabController.
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryTabController();
        } else if (AllianceTreasuryDonateView.class.equals(viewClass)) {
            // This AllianceTreasuryController is the class the second chain also builds for
            // DonateTab and AllDonationsTab.
            controller = new AllianceTreasuryController();
        } else if (AllianceTreasuryHistoryView.class.equals(viewClass)) {
            controller = new AllianceTreasuryHistoryController();
        } else if (InventoryView.class.equals(viewClass)) {
            controller = new InventoryController();
        } else if (AllianceDiplomacyScreen.class.equals(viewClass)) {
            // AllianceDiplomacyScreen gets the app.alliance.diplomacy AllianceDiplomacyController,
            // and AllianceDiplomacyCurrentView gets the org.pelrirel class of the same name.
            // CurrentDiplomacyFragment gets a third one from the alliance package.
            controller = new AllianceDiplomacyController();
        } else if (AllianceDiplomacyTabsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyTabController();
        } else if (AllianceDiplomacyCurrentView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.AllianceDiplomacyController();
        } else if (AllianceDiplomacyHistoryView.class.equals(viewClass)) {
            // AllianceDiplomacyHistoryView gets AllianceDiplomacyCurrentController, while
            // AllianceDiplomacyCurrentView itself gets AllianceDiplomacyController.
            controller = new AllianceDiplomacyCurrentController();
        } else if (AllianceReceivedSentView.class.equals(viewClass)) {
            controller = new AllianceReceivedSentController();
        } else if (AllianceRightsView.class.equals(viewClass)) {
            controller = new AllianceRightsController();
        } else if (AllianceApplicationsView.class.equals(viewClass)) {
            controller = new AllianceApplicationsController();
        } else if (AlliancePollsTabFragment.class.equals(viewClass)) {
            // Polls screens get four different classes: the tab fragment
            // AlliancePollsTabController, current polls AlliancePollsPresenter, a single poll
            // AlliancePollController, and the archive and list views AlliancePollsController.
            controller = new AlliancePollsTabController();
        } else if (AlliancePollsCurrentFragment.class.equals(viewClass)) {
            controller = new AlliancePollsPresenter();
        } else if (AlliancePollsSinglePollFragment.class.equals(viewClass)) {
            controller = new AlliancePollController();
        } else if (AlliancePollsArchiveView.class.equals(viewClass)) {
            controller = new AlliancePollsController();
        } else if (DalnoToView.class.equals(viewClass)) {
            controller = new DalnoToController();
        } else if (SylaTraFragment.class.equals(viewClass)) {
            // Both SylaTra fragments take controllers from the sylatra package, and the ranking
            // view gets SylaTraPresenter.
            controller = new sylatra.BossController();
        } else if (SylaTraAttacksFragment.class.equals(viewClass)) {
            controller = new sylatra.BossServiceController();
        } else if (SylaTraRankingView.class.equals(viewClass)) {
            controller = new SylaTraPresenter();
        } else if (AlliancePollsListView.class.equals(viewClass)) {
            controller = new AlliancePollsController();
        } else if (AllianceInviteView.class.equals(viewClass)) {
            controller = new AllianceInviteController();
        } else if (AllianceChatView.class.equals(viewClass)) {
            controller = new AllianceChatController();
        } else if (AllianceTabHostView.class.equals(viewClass)) {
            // AllianceTabController is shared by AllianceTabHostView, TavernAllianceView and the
            // second chain's alliance2.AllianceTabsFragment.
            controller = new AllianceTabController();
        } else if (TorteTixView.class.equals(viewClass)) {
            controller = new TorteTixController();
        } else if (AllianceWarDetailsView.class.equals(viewClass)) {
            controller = new AllianceWarDetailsController();
        } else if (AllianceWarHistoryView.class.equals(viewClass)) {
            controller = new AllianceWarHistoryController();
        } else if (GalraNorView.class.equals(viewClass)) {
            controller = new GalraNorController();
        } else if (AllianceMessageView.class.equals(viewClass)) {
            // AllianceMessageController serves the message, announcement, new message and message
            // history views.
            controller = new AllianceMessageController();
        } else if (AllianceAnnouncementView.class.equals(viewClass)) {
            controller = new AllianceMessageController();
        } else if (AllianceEventsView.class.equals(viewClass)) {
            controller = new AllianceEventsController();
        } else if (AllianceHoldingsView.class.equals(viewClass)) {
            controller = new AllianceHoldingPresenter();
        } else if (AllianceBankView.class.equals(viewClass)) {
            controller = new AllianceBankController();
        } else if (AllianceNewMessageView.class.equals(viewClass)) {
            controller = new AllianceMessageController();
        } else if (AllianceWarDeclareView.class.equals(viewClass)) {
            controller = new AllianceWarDeclareController();
        } else if (AllianceMessageHistoryView.class.equals(viewClass)) {
            controller = new AllianceMessageController();
        } else if (CydaRioView.class.equals(viewClass)) {
            // CydaRioView and its military and economy views share app.cydario.CydaRioController,
            // as does CydaRioHomeView in the second chain.
            controller = new CydaRioController();
        } else if (CydaRioMilitaryView.class.equals(viewClass)) {
            controller = new CydaRioController();
        } else if (CydaRioEconomyView.class.equals(viewClass)) {
            controller = new CydaRioController();
        } else if (BlackMarketTabbedView.class.equals(viewClass)) {
            // The black market tabbed view gets BlackMarketTabsController, the items and resources
            // views share BlackMarketController, and BlackMarketTabHost gets the shop tab
            // controller.
            controller = new BlackMarketTabsController();
        } else if (BlackMarketTabHost.class.equals(viewClass)) {
            controller = new ShopTabController();
        } else if (BlackMarketItemsView.class.equals(viewClass)) {
            controller = new BlackMarketController();
        } else if (BlackMarketResourcesView.class.equals(viewClass)) {
            controller = new BlackMarketController();
        } else if (WeldaTecTabView.class.equals(viewClass)) {
            // WeldaTecTabView joins WeldaTecListView and the overview and rank views on
            // WeldaTecListController.
            controller = new WeldaTecListController();
        } else if (RegisterTermsScreen.class.equals(viewClass)) {
            controller = new RegisterTermsController();
        } else if (MessagesFavouritesView.class.equals(viewClass)) {
            controller = new MessagesController();
        } else if (PromoBonusesFragment.class.equals(viewClass)) {
            controller = new PromoBonusesController();
        } else if (ZalbeTecDetailsView.class.equals(viewClass)) {
            // ZalbeTecDetailsController is shared by the details, summary and info views.
            controller = new ZalbeTecDetailsController();
        } else if (CreateAllianceScreen.class.equals(viewClass)) {
            controller = new CreateAllianceController();
        } else if (AllianceRankingView.class.equals(viewClass)) {
            // AllianceRankingController is an abstract base with nothing left to implement.
            controller = new AllianceRankingController() {};
        } else if (jaldevo.MeldeNorMarketFragment.class.equals(viewClass)) {
            // MeldeNorMarketFragment gets EvderixActionHandler, and the upgrade and purchase
            // fragments below share EvderixController.
            controller = new app.evderix.EvderixActionHandler();
        } else if (jaldevo.EvderixUpgradeFragment.class.equals(viewClass)
                || jaldevo.EvderixPurchaseFragment.class.equals(viewClass)) {
            controller = new app.evderix.EvderixController();
        } else if (DailyQuestsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.dailyquests.DailyQuestsListController();
        } else if (org.pelrirel.android.v6.mvc.view.rate.RateUsDialog.class.equals(viewClass)) {
            // RateUsDialog is mapped to BaseDailyQuestsController.
            controller = new org.pelrirel.android.v6.mvc.controller.quests.BaseDailyQuestsController();
        } else if (PelveTorTabView.class.equals(viewClass) || PelveTorTabsView.class.equals(viewClass)) {
            // PelveTorTabView and PelveTorTabsView share the peltetix PelveTorController.
            // PelveTorFragment in the second chain gets the org.pelrirel one.
            controller = new PelveTorController();
        } else if (EvolutionTabView.class.equals(viewClass)) {
            controller = new EvolutionController();
        } else if (org.pelrirel.android.v6.mvc.view.pelvetor.evolution.EvolutionTabsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.pelvetor.evolution.PelveTorEvolutionController();
        } else if (org.pelrirel.android.v6.mvc.view.bank.BankScreen.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.bank.BankTabController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecSimpleView.class.equals(viewClass)) {
            // WeldaTecSimpleView gets the org.pelrirel alliance members WeldaTecController. The
            // second chain also builds that class for the groups view and two mvcfork views.
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.members.WeldaTecController();
        } else if (InviteFriendsView.class.equals(viewClass)) {
            // socialprofile.InviteFriendsView gets app.auth.flow.SessionController. The
            // org.pelrirel misc InviteFriendsView gets SettingsController in the second chain.
            controller = new SessionController();
        } else if (SocialProfileFragment.class.equals(viewClass)) {
            // SocialProfileFragment is mapped to the class app.auth.flow.ChestPage.
            controller = new ChestPage();
        } else if (InviteFriendFragment.class.equals(viewClass)) {
            // InviteFriendFragment and SocialFriendsView share SocialFriendsController.
            controller = new SocialFriendsController();
        } else if (SocialFriendsView.class.equals(viewClass)) {
            controller = new SocialFriendsController();
        } else if (SocialRankingView.class.equals(viewClass)) {
            controller = new SocialRankingController();
        } else if (InventoryChestView.class.equals(viewClass)) {
            // InventoryChestView shares InventoryController with InventoryView and the second
            // chain's InventoryItemsTabView.
            controller = new InventoryController();
        } else if (org.pelrirel.android.v6.mvc.view.inventory2.InventoryItemsTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.inventory.ImperialItemsController();
        } else if (BlackMarketHistoryView.class.equals(viewClass)) {
            controller = new BlackMarketHistoryController();
        } else if (DailyQuestsTabView.class.equals(viewClass)) {
            // DailyQuestsTabView and DailyQuestsFooterFragment share DailyQuestsPresenter.
            controller = new DailyQuestsPresenter();
        } else if (DailyQuestsFooterFragment.class.equals(viewClass)) {
            controller = new DailyQuestsPresenter();
        } else if (WheelOfFortuneView.class.equals(viewClass)) {
            // WheelOfFortunePresenter serves WheelOfFortuneView, DailyQuestsItemsTabView and
            // SpinView. app.wheel.WheelOfFortuneFragment gets
            // dailyquests.WheelOfFortuneController.
            controller = new WheelOfFortunePresenter();
        } else if (DailyQuestsItemsTabView.class.equals(viewClass)) {
            controller = new WheelOfFortunePresenter();
        } else if (SpinView.class.equals(viewClass)) {
            controller = new WheelOfFortunePresenter();
        } else if (TavernAllianceView.class.equals(viewClass)) {
            controller = new AllianceTabController();
        } else if (InventoryItemsView.class.equals(viewClass)) {
            controller = new InventoryItemsController();
        } else if (ZalbeTecSummaryView.class.equals(viewClass)) {
            controller = new ZalbeTecDetailsController();
        } else if (TaldarelFragment.class.equals(viewClass)) {
            // TaldarelFragment and TaldarelHistoryFragment share taldarel.TaldarelController. The
            // org.pelrirel TaldarelView and TaldarelHistoryView get the commandcenter.taldarel
            // class of that name.
            controller = new TaldarelController();
        } else if (TaldarelTabsFragment.class.equals(viewClass)) {
            controller = new TaldarelTabLoader();
        } else if (TaldarelHistoryFragment.class.equals(viewClass)) {
            controller = new TaldarelController();
        } else if (TaldarelTermsView.class.equals(viewClass)) {
            // TaldarelTermsView gets TaldarelTabController, the same class the second chain gives
            // TaldarelTabsView.
            controller = new TaldarelTabController();
        } else if (TaldarelDialog.class.equals(viewClass)) {
            controller = new TaldarelDialogController();
        } else if (SkillsFragment.class.equals(viewClass) || SkillsTabView.class.equals(viewClass)) {
            // SkillsController covers the skills fragment, tab and the military, economy,
            // administration and bonus views. Only the overview view gets
            // SkillsOverviewController.
            controller = new SkillsController();
        } else if (SkillsOverviewView.class.equals(viewClass)) {
            controller = new SkillsOverviewController();
        } else if (SkillsMilitaryView.class.equals(viewClass)) {
            controller = new SkillsController();
        } else if (SkillsEconomyView.class.equals(viewClass)) {
            controller = new SkillsController();
        } else if (SkillsAdministrationView.class.equals(viewClass)) {
            controller = new SkillsController();
        } else if (SkillsBonusView.class.equals(viewClass)) {
            controller = new SkillsController();
        } else if (VaultFragment.class.equals(viewClass)) {
            // VaultFragment gets ActelCallbackStub, and the deposit, withdraw, history, info and
            // upgrade views each get a vault controller of their own.
            controller = new ActelCallbackStub();
        } else if (VaultDepositView.class.equals(viewClass)) {
            controller = new VaultDepositController();
        } else if (VaultWithdrawView.class.equals(viewClass)) {
            controller = new VaultWithdrawController();
        } else if (VaultHistoryView.class.equals(viewClass)) {
            controller = new VaultHistoryController();
        } else if (VaultInfoView.class.equals(viewClass)) {
            controller = new VaultInfoController();
        } else if (VaultUpgradeView.class.equals(viewClass)) {
            controller = new VaultUpgradeController();
        } else if (app.tordarex.ValdaRixView.class.equals(viewClass)) {
            // ValdaRixView is mapped to ui.screens.EmptyScreen.
            controller = new ui.screens.EmptyScreen();
        } else if (RealmInfoFragment.class.equals(viewClass)) {
            // These two branches do not call a constructor. They take whatever RealmsController's
            // static factory methods return, so whether each call yields a new object depends on
            // those methods.
            controller = RealmsController.createInfoController();
        } else if (RealmsTab.class.equals(viewClass)) {
            controller = RealmsController.createListController();
        } else if (RealmDetailsView.class.equals(viewClass)) {
            // RealmDetailsView, RealmRulesView and RealmRewardsView share RealmDetailsController.
            controller = new RealmDetailsController();
        } else if (RealmRulesView.class.equals(viewClass)) {
            controller = new RealmDetailsController();
        } else if (RealmRewardsView.class.equals(viewClass)) {
            controller = new RealmDetailsController();
        } else if (AchievementsView.class.equals(viewClass)) {
            controller = new AchievementsController();
        } else if (AchievementsTabView.class.equals(viewClass)) {
            // The class instantiated here is app.quests2.QuestsFragment, used as the
            // ScreenNavigator for AchievementsTabView. It is unrelated to the org.pelrirel
            // QuestsFragment key further up.
            controller = new QuestsFragment();
        } else if (AchievementsListView.class.equals(viewClass)) {
            // AchievementsListView and AchievementsRewardsView share AchievementsListController.
            controller = new AchievementsListController();
        } else if (AchievementDetailsView.class.equals(viewClass)) {
            controller = new AchievementDetailsController();
        } else if (AchievementsRewardsView.class.equals(viewClass)) {
            controller = new AchievementsListController();
        } else if (BonusesView.class.equals(viewClass)) {
            controller = new BonusesController();
        } else if (DailyBonusView.class.equals(viewClass)) {
            // Daily and weekly bonus views share BonusDetailsController.
            controller = new BonusDetailsController();
        } else if (WeeklyBonusView.class.equals(viewClass)) {
            controller = new BonusDetailsController();
        } else if (PoliticsView.class.equals(viewClass)) {
            // PoliticsView, PoliticsTabView and the second chain's PoliticsHomeView all get
            // politics.PoliticsController. PoliticsMenuView gets the org.pelrirel one.
            controller = new PoliticsController();
        } else if (PoliticsTabView.class.equals(viewClass)) {
            controller = new PoliticsController();
        } else if (ViberConnectFragment.class.equals(viewClass)) {
            // Viber connect gets ViberConnectController. Viber friends and ranking share
            // ViberFriendsController, which the second chain also gives the org.pelrirel
            // ViberRankingView.
            controller = new ViberConnectController();
        } else if (ViberFriendsFragment.class.equals(viewClass)) {
            controller = new ViberFriendsController();
        } else if (ViberRankingView.class.equals(viewClass)) {
            controller = new ViberFriendsController();
        } else if (ViberInviteView.class.equals(viewClass)) {
            controller = new ViberMessageController();
        } else if (TutorialView.class.equals(viewClass)) {
            controller = new TutorialController();
        } else if (ZalbeTecInfoView.class.equals(viewClass)) {
            controller = new ZalbeTecDetailsController();
        } else if (SettingsAboutView.class.equals(viewClass)) {
            controller = new SettingsAboutController();
        } else if (WeldaTecOverviewView.class.equals(viewClass)) {
            controller = new WeldaTecListController();
        } else if (WeldaTecRankView.class.equals(viewClass)) {
            controller = new WeldaTecListController();
        } else if (AllianceArmyView.class.equals(viewClass)) {
            // AllianceArmyView and AllianceArmyHoldingsView share AllianceArmyController.
            controller = new AllianceArmyController();
        } else if (AllianceArmyHoldingsView.class.equals(viewClass)) {
            controller = new AllianceArmyController();
        } else if (AllianceOverviewScreen.class.equals(viewClass)) {
            controller = new AllianceHomeController();
        } else if (ViberInviteFriendsView.class.equals(viewClass)) {
            controller = new ViberInviteFriendsController();
        } else if (MessagesView.class.equals(viewClass)) {
            controller = new MessagesController();
        } else if (VillageInactiveView.class.equals(viewClass)) {
            controller = new VillageInactiveController();
        } else if (ShellScreen.class.equals(viewClass)) {
            // ShellScreen gets ShellScreenController, and its tabs, menu, info and list views
            // share ShellTabController.
            controller = new ShellScreenController();
        } else if (ShellTabsView.class.equals(viewClass)) {
            controller = new ShellTabController();
        } else if (ShellMenuView.class.equals(viewClass)) {
            controller = new ShellTabController();
        } else if (ShellInfoView.class.equals(viewClass)) {
            controller = new ShellTabController();
        } else if (ShellListView.class.equals(viewClass)) {
            controller = new ShellTabController();
        } else if (ChatView.class.equals(viewClass)) {
            controller = new ChatController();
        } else if (ChatTabView.class.equals(viewClass)) {
            controller = new CallbackController();
        } else if (DeploymentFragment.class.equals(viewClass)) {
            controller = new DeploymentController();
        } else if (DeploymentListView.class.equals(viewClass)) {
            controller = new DeploymentListController();
        } else if (VillageDetailsView.class.equals(viewClass)) {
            controller = new VillageDetailsController();
        } else if (ChestsView.class.equals(viewClass)) {
            controller = new ChestsController();
        } else if (ChestRewardsView.class.equals(viewClass)) {
            // ChestPageController serves the rewards, open, list, purchase and info chest views.
            // ChestsView gets ChestsController.
            controller = new ChestPageController();
        } else if (ChestOpenView.class.equals(viewClass)) {
            controller = new ChestPageController();
        } else if (ChestListView.class.equals(viewClass)) {
            controller = new ChestPageController();
        } else if (ChestPurchaseView.class.equals(viewClass)) {
            controller = new ChestPageController();
        } else if (ChestInfoView.class.equals(viewClass)) {
            controller = new ChestPageController();
        } else if (PromotionView.class.equals(viewClass)) {
            // PromotionView and PromotionRewardsView share PromotionController.
            controller = new PromotionController();
        } else if (PromotionRewardsView.class.equals(viewClass)) {
            controller = new PromotionController();
        } else if (GdprDialog.class.equals(viewClass)) {
            controller = new GdprDialogController();
        } else if (LotteryView.class.equals(viewClass)) {
            controller = new LotteryController();
        } else if (PremiumCodeResultFragment.class.equals(viewClass)) {
            controller = new PremiumCodeController();
        } else if (SkillDetailsView.class.equals(viewClass)) {
            // Skill details, upgrade and info views share SkillDetailsController.
            controller = new SkillDetailsController();
        } else if (SkillUpgradeView.class.equals(viewClass)) {
            controller = new SkillDetailsController();
        } else if (SkillInfoView.class.equals(viewClass)) {
            controller = new SkillDetailsController();
        } else if (RankingPlayersView.class.equals(viewClass)) {
            controller = new RankingPlayersController();
        } else if (RankingLeaguesView.class.equals(viewClass)) {
            controller = new RankingLeaguesController();
        } else if (RankingHistoryView.class.equals(viewClass)) {
            controller = new RankingHistoryController();
        } else if (PremiumOffersView.class.equals(viewClass)) {
            controller = new PremiumOffersController();
        } else if (TournamentsView.class.equals(viewClass)) {
            // Each tournaments view gets a loader from app.tournaments.callbacks. Rewards and
            // history share one. The second chain gives tournament.TournamentFragment the same
            // TournamentRankingLoader class as TournamentRankingView.
            controller = new TournamentsLoader();
        } else if (TournamentRankingView.class.equals(viewClass)) {
            controller = new TournamentRankingLoader();
        } else if (TournamentDetailsView.class.equals(viewClass)) {
            controller = new TournamentDetailsLoader();
        } else if (TournamentRewardsView.class.equals(viewClass) || TournamentHistoryView.class.equals(viewClass)) {
            controller = new TournamentRewardsLoader();
        } else if (MapSearchHomeView.class.equals(viewClass)) {
            controller = new MapSearchHomeController();
        } else if (TavernEventView.class.equals(viewClass)) {
            // The tavern event view reuses the org.pelrirel TavernController, and its tickets view
            // reuses TavernTicketsController, the same classes as the tickets and old tickets
            // views above.
            controller = new TavernController();
        } else if (TavernEventTicketsView.class.equals(viewClass)) {
            controller = new TavernTicketsController();
        } else if (TavernRewardsView.class.equals(viewClass)) {
            controller = new TavernRewardsController();
        } else if (TavernRewardsInfoView.class.equals(viewClass)) {
            controller = new TavernRewardsInfoController();
        } else if (AllianceJoinView.class.equals(viewClass)) {
            controller = new AllianceJoinController();
        } else if (PelveTorEconomyTabsView.class.equals(viewClass)) {
            controller = new PelveTorEconomyController();
        } else if (LanneTraList.class.equals(viewClass)) {
            // LanneTraList gets LanneTraPager. AbstractActOfRulingTabView matches only as that
            // exact class and gets LanneTraDefaultCallback.
            controller = new LanneTraPager();
        } else if (AbstractActOfRulingTabView.class.equals(viewClass)) {
            controller = new LanneTraDefaultCallback();
        } else if (crafting.ForgeFragment.class.equals(viewClass)) {
            // crafting.ForgeFragment gets CraftingLoader. CraftingCallbackHolder is shared by the
            // crafting fragment, slots and target views, and the totem and scrap dialogs.
            controller = new CraftingLoader();
        } else if (crafting.CraftingFragment.class.equals(viewClass)) {
            controller = new CraftingCallbackHolder();
        } else if (CraftingSlotsView.class.equals(viewClass)) {
            controller = new CraftingCallbackHolder();
        } else if (CraftingTargetView.class.equals(viewClass)) {
            controller = new CraftingCallbackHolder();
        } else if (app.crafting.dialogs.TotemFragment.class.equals(viewClass)) {
            controller = new CraftingCallbackHolder();
        } else if (app.crafting.dialogs.ScrapFragment.class.equals(viewClass)) {
            controller = new CraftingCallbackHolder();
        } else if (RelicsTabView.class.equals(viewClass)) {
            controller = new RelicsTabController();
        } else if (QuestsDetailsView.class.equals(viewClass)) {
            controller = new QuestsListController();
        } else if (HoldingsView.class.equals(viewClass)) {
            controller = new HoldingsController();
        } else if (HoldingInfoView.class.equals(viewClass)) {
            controller = new HoldingInfoController();
        } else if (RelicInfoDialog.class.equals(viewClass)) {
            controller = new RelicInfoController();
        } else if (MapSearchFiltersView.class.equals(viewClass)) {
            controller = new MapSearchFiltersController();
        } else if (SimulatorFragment.class.equals(viewClass)) {
            // This is app.simulator.ui.SimulatorFragment. The second chain gives the same
            // SimulatorServiceLauncher class to its parameters, army and second simulator
            // fragments.
            controller = new SimulatorServiceLauncher();
        } else if (ProfileLevelsFragment.class.equals(viewClass)) {
            controller = new ProfileLevelsController();
        } else if (WondersView.class.equals(viewClass)) {
            controller = new WondersController();
        } else if (DeploymentDetailsView.class.equals(viewClass)) {
            controller = new DeploymentDetailsController();
        } else if (SpecialOfferFragment.class.equals(viewClass)) {
            controller = new SpecialOfferController();
        } else if (TemplatesView.class.equals(viewClass)) {
            // TemplatesView gets app.templates.TemplatesController, the class later built again,
            // fully qualified, for AttackTemplateFragment.
            controller = new TemplatesController();
        } else if (TemplateEditView.class.equals(viewClass)) {
            controller = new TemplateEditController();
        } else if (TemplateDetailsView.class.equals(viewClass)) {
            controller = new TemplateDetailsController();
        } else if (TechCalcFragment.class.equals(viewClass)) {
            // The calculator pairings follow the branches, not the names: GeneralCalcView gets
            // BuildingCalculator, PurposeCalcView gets ResearchCalculator, BuildingCalcView gets
            // AllianceBuildingCalculator and UniversityCalcView gets AllianceTechnologyCalculator.
            controller = new CalculatorController();
        } else if (AllianceCalcFragment.class.equals(viewClass)) {
            controller = new AllianceCalculatorController();
        } else if (GeneralCalcView.class.equals(viewClass)) {
            controller = new BuildingCalculator();
        } else if (PurposeCalcView.class.equals(viewClass)) {
            controller = new ResearchCalculator();
        } else if (BuildingCalcView.class.equals(viewClass)) {
            controller = new AllianceBuildingCalculator();
        } else if (UniversityCalcView.class.equals(viewClass)) {
            controller = new AllianceTechnologyCalculator();
        } else if (ExchangeAuctionView.class.equals(viewClass)) {
            controller = new ExchangeAuctionController();
        } else if (SpecialOfferDetailView.class.equals(viewClass)) {
            controller = new SpecialOfferDetailController();
        } else if (ObviRiaView.class.equals(viewClass)) {
            controller = new ObviRiaController();
        } else if (TelviDexDialog.class.equals(viewClass)) {
            controller = new TelviDexDialogController();
        } else if (CalendarView.class.equals(viewClass)) {
            controller = new CalendarController();
        } else if (CalendarRewardView.class.equals(viewClass)) {
            controller = new CalendarRewardController();
        } else if (HeroesView.class.equals(viewClass)) {
            controller = new HeroesController();
        } else if (HeroDetailsView.class.equals(viewClass)) {
            // HeroDetailsView and HeroSkillsView share HeroDetailsController.
            controller = new HeroDetailsController();
        } else if (HeroSkillsView.class.equals(viewClass)) {
            controller = new HeroDetailsController();
        } else if (SeasonView.class.equals(viewClass)) {
            controller = new SeasonController();
        } else if (LeaderboardView.class.equals(viewClass)) {
            controller = new LeaderboardController();
        } else if (org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDialog.class.equals(viewClass)) {
            // Map dialog opened by GlobalMapView from a DialogDescriptor (its RefreshableController).
            controller = new org.pelrirel.android.v6.mvc.controller.mapfound.MapFoundController();
        } else if (org.pelrirel.android.v6.mvc.view.map.dormelix.MyDormelixDialog.class.equals(viewClass)) {
            // The three dormelix dialogs for own, ally and enemy share MapActionsController.
            // DormelixTributeView gets DormelixController in the second chain.
            controller = new org.pelrirel.android.v6.mvc.controller.map.actions.MapActionsController();
        } else if (org.pelrirel.android.v6.mvc.view.map.dormelix.AllyDormelixDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.actions.MapActionsController();
        } else if (org.pelrirel.android.v6.mvc.view.map.dormelix.EnemyDormelixDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.actions.MapActionsController();
        } else if (org.pelrirel.android.v6.mvc.view.map.possessions.AllianceCastleDialog.class.equals(viewClass)) {
            // These map.possessions dialogs and the same-named map.alliance.possessions dialogs
            // below are different classes with different controllers. The package of the key
            // decides, for example, which RallyPointController is built.
            controller = new org.pelrirel.android.v6.mvc.controller.map.holding.options.MapCommandController();
        } else if (org.pelrirel.android.v6.mvc.view.map.possessions.RallyPointDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.holding.options.RallyPointController();
        } else if (org.pelrirel.android.v6.mvc.view.map.possessions.NpcDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.holding.options.NpcCampController();
        } else if (org.pelrirel.android.v6.mvc.view.map.possessions.BarbarianCampDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.holding.options.BarbarianCampController();
        } else if (org.pelrirel.android.v6.mvc.view.map.EvlaViaMapDialog.class.equals(viewClass)) {
            // EvlaViaMapDialog gets the map package's AttackController, not the command center
            // AttackController used for AttackView.
            controller = new org.pelrirel.android.v6.mvc.controller.map.AttackController();
        } else if (org.pelrirel.android.v6.mvc.view.map.personal.possession.MyHoldingDialog.class.equals(viewClass)) {
            // MyHoldingDialog and the map.personal.possession UnderConstructionDialog share
            // HoldingDestroyController. The map.personal.possesions UnderConstructionDialog, a
            // separate package, gets MyHoldingDialogController.
            controller = new org.pelrirel.android.v6.mvc.controller.map.holding.HoldingDestroyController();
        } else if (org.pelrirel.android.v6.mvc.view.map.personal.possession.UnderConstructionDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.holding.HoldingDestroyController();
        } else if (org.pelrirel.android.v6.mvc.view.map.destroy.DestroyColonyDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.holdings.HoldingController();
        } else if (org.pelrirel.android.v6.mvc.view.map.allyenemy.AllyEnemyHoldingsDialog.class.equals(viewClass)) {
            // Both ally/enemy holdings dialogs share PlayerInteractionController.
            controller = new org.pelrirel.android.v6.mvc.controller.player.PlayerInteractionController();
        } else if (org.pelrirel.android.v6.mvc.view.map.allyenemy.AllyEnemyHoldingsOwnerDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.player.PlayerInteractionController();
        } else if (org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy.AllyAbstractDialog.class.equals(viewClass)
                || org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy.EnemyHoldingDialog.class.equals(viewClass)) {
            // Popups that GlobalMapView opens from a DialogAndModel (EntityDialogs): the controllers they declare.
            controller = new org.pelrirel.android.v6.mvc.controller.map.holdingsAllyEnemy.AllyEnemyHoldingController();
        } else if (org.pelrirel.android.v6.mvc.view.map.alliance.possessions.AllianceCastleDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.AllianceCastleController();
        } else if (org.pelrirel.android.v6.mvc.view.map.alliance.possessions.NpcDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.NpcController();
        } else if (org.pelrirel.android.v6.mvc.view.map.alliance.possessions.RallyPointDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.RallyPointController();
        } else if (org.pelrirel.android.v6.mvc.view.map.personal.possesions.UnderConstructionDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.personal.possesions.MyHoldingDialogController();
        } else if (ThroneBattlesView.class.equals(viewClass)) {
            controller = new ThroneBattlesController();
        } else if (DynastyView.class.equals(viewClass)) {
            controller = new DynastyController();
        } else if (AllianceHallView.class.equals(viewClass)) {
            controller = new AllianceHallController();
        } else if (AllianceHallInfoView.class.equals(viewClass)) {
            controller = new AllianceHallInfoController();
        } else if (AllianceHallUpgradeView.class.equals(viewClass)
                || AllianceHallBuildingsView.class.equals(viewClass)) {
            // The alliance hall upgrade and buildings views share AllianceHallBuildingsController,
            // while the hall and info views have their own.
            controller = new AllianceHallBuildingsController();
        } else if (BlessingsView.class.equals(viewClass)) {
            controller = new BlessingsController();
        } else if (BigThreePromotionView.class.equals(viewClass)) {
            controller = new BigThreePromotionController();
        } else if (DrawingDownOfferView.class.equals(viewClass)) {
            controller = new DrawingDownOfferController();
        } else if (AllianceShopView.class.equals(viewClass)) {
            controller = new AllianceShopController();
        } else if (AllianceShopItemsView.class.equals(viewClass)) {
            controller = new AllianceShopItemsController();
        } else if (AllianceShopOffersView.class.equals(viewClass)) {
            controller = new AllianceShopOffersController();
        } else if (AllianceShopHistoryView.class.equals(viewClass)) {
            controller = new AllianceShopHistoryController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.armydonations.AllianceArmyDonationsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.armydonations.AllianceArmyDonationsController();
        } else if (org.pelrirel.android.v6.mvc.view.barbarian.BarbarianThreatFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.barbarians.VillageLoadController();
        } else if (org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.rankings.PlayerListController();
        } else if (org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController();
        } else if (org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog.class.equals(viewClass)) {
            // The ranking AllianceDialog gets the rankings package's WeldaTecController, distinct
            // from the alliance members class of the same name.
            controller = new org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController();
        } else if (drarizo.DrariZoFragment.class.equals(viewClass)) {
            controller = new app.zennovo.ZennoVoMissionAction();
        } else if (org.pelrirel.android.v6.mvc.view.wonders.WonderDetailView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.wonders.WonderController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.disband.DisbandController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalView.class.equals(viewClass)) {
            // The diamond treasury total, actions tab and diamond log views share
            // AllianceDiamondsTreasuryActionsTabController. Only the quotas tab gets the quotas
            // controller.
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsTabController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsTabView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsTabController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryDiamondLogView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsTabController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasTabView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasTabController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.army.ArmyDonationsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.army.ArmyController();
        } else if (app.melrania.AttackTemplateFragment.class.equals(viewClass)) {
            // Same class as the one built for TemplatesView, so both template screens get the same
            // controller type.
            controller = new app.templates.TemplatesController();
        } else if (market2.BaseSellFragment.class.equals(viewClass)) {
            controller = new app.market.MarketSellController();
        } else if (org.pelrirel.android.v6.mvc.view.depot.CaldeNorTransportView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.caldenor.CaldeNorTransportController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageAllTabView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageAllTabController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageScoutingTabView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageScoutingController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.GeneralReportView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.spy.report.ZennoVoBaseController();
        } else if (org.pelrirel.android.v6.mvc.view.login.LoginForgotPasswordView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.LoginForgotPasswordController();
        } else if (org.pelrirel.android.v6.mvc.view.login.LoginLanguageView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.register.ChangeLanguageController();
        } else if (org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationFacebookView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationFacebookController();
        } else if (org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.search.MapSearchPlayersResultController();
        } else if (org.pelrirel.android.v6.mvc.view.market.MarketBuyView.class.isAssignableFrom(viewClass)) { // its wood, iron and stone tabs
            controller = new org.pelrirel.android.v6.mvc.controller.market.MarketBuyController();
        } else if (org.pelrirel.android.v6.mvc.view.map.search.MyAllianceSearchView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2();
        } else if (app.notebook2.NotebookNoteView.class.equals(viewClass)) {
            // NotebookNoteView gets messages3.MessagesController, a fourth class with that simple
            // name besides those in messages, the org.pelrirel messages package and messages2.
            controller = new messages3.MessagesController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.tax.PelnoViaChangeView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.tax.PelnoViaController();
        } else if (org.pelrirel.android.v6.mvc.view.premium2.PremiumSpecialOfferView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.premium.PremiumIntentionController();
        } else if (org.pelrirel.android.v6.mvc.view.relocation.RelocationDetailView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.settings.RelocationController();
        } else if (app.mapsearch.ScoutingSearchView.class.equals(viewClass)) {
            // ScoutingSearchView gets the mvcfork MapSearchController, also built in the second
            // chain for PlayersAlliancesSearchFragment and the mvcfork globalMap search fragments.
            controller = new org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController();
        } else if (org.pelrirel.android.v6.mvc.view.specialOffers.SpecialOfferFragment2.class.equals(viewClass)) {
            controller = new village.TutorialFirstOfferController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.template.TemplatesFragment.class.equals(viewClass)) {
            controller = new app.templates.TemplatesHolder();
        } else if (app.settings.VolumeSettingsFragment.class.equals(viewClass)) {
            // This is app.settings.SettingsController, not the org.pelrirel settings
            // SettingsController built in the second chain for the misc and terms views.
            controller = new app.settings.SettingsController();
        } else {
            // A class without a branch here is looked up in the second chain, which ends with
            // DefaultScreenController, so controller is never left null.
            controller = createViewController(viewClass);
        }
        // Reached only when no annotation produced a controller. The value is whatever the
        // matching branch, or createViewController, put there.
        return controller;
    }

    /**
     * Uses the same lookup scheme as createController, with the same logged-in gate on the
     * annotation, but the result is typed as the caller's controller type. Its chain is separate:
     * a class listed only in createController gets DefaultScreenController here, while
     * createController falls back to this chain. Each call returns a new instance.
     */
    @SuppressWarnings("unchecked")
    public static <C extends ScreenNavigator> C createViewController(Class<?> viewClass) {
        // Like createController, it starts from null so the null check after reflection can tell
        // success from a failed attempt.
        ScreenNavigator controller = null;
        // Reads the same static login flag, so when createController falls through to this method
        // an annotated class is tried a second time under the same condition.
        if (PelriRelV6App.isLoggedIn) {
            // As in createController, a null viewClass throws NullPointerException here while
            // logged in. When logged out every equals test below returns false for null, and the
            // method returns DefaultScreenController.
            ControllerForked controllerActionAnnotation = viewClass.getAnnotation(ControllerForked.class);
            if (controllerActionAnnotation != null) {
                try {
                    // Here the annotated class must be a ScreenNavigator of the caller's type.
                    // Any other type causes an uncaught ClassCastException in the caller.
                    controller = (ScreenNavigator) controllerActionAnnotation.value().newInstance();
                } catch (InstantiationException e) {
                    // Each failure prints a trace and leaves controller null, so the chain below
                    // is used.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if (controller != null) {
                    // The cast to C is unchecked and erased at runtime. A controller of the wrong
                    // type passes here and fails with ClassCastException where the caller assigns
                    // or uses the result as its own controller type.
                    return (C) controller;
                }
            }
        }
        // Second chain, same rules: exact-class equals and the first match wins. A class that has
        // a branch only here gets the same controller from either method. A class that has a
        // branch only in createController gets DefaultScreenController when passed directly to
        // this method. socialprofile.InviteFriendsView, for example, yields SessionController from
        // createController but DefaultScreenController here.
        if (SpecialOfferDialog.class.equals(viewClass)
                || DynamicOfferDialog.class.equals(viewClass)) {
            // SpecialOfferDialog and DynamicOfferDialog share PremiumController with the purchase
            // views in the first chain.
            controller = new PremiumController();
        } else if (SpecialOffersView.class.equals(viewClass)) {
            // The app.specialoffers SpecialOfferController is built here for SpecialOffersView and
            // in the first chain for SpecialOfferFragment.
            controller = new app.specialoffers.SpecialOfferController();
        } else if (ZoneDetailDialog.class.equals(viewClass)) {
            // The imported MapSearchController here is app.map.search.MapSearchController, built
            // for ZoneDetailDialog. It is not the callbacks3 class of the same simple name.
            controller = new MapSearchController();
        } else if (EnemyLookupDialog.class.equals(viewClass)) {
            // EnemyLookupDialog and EnemyDetailsDialog share LeaderPresenter.
            controller = new LeaderPresenter();
        } else if (CampaignSummaryView.class.equals(viewClass)) {
            // CampaignSummaryView gets the commandcenter.campaign CampaignController, the class
            // also built, fully qualified, for CampaignFragment.
            controller = new CampaignController();
        } else if (CampaignRewardView.class.equals(viewClass)) {
            controller = new CampaignRewardController();
        } else if (CampaignEventsView.class.equals(viewClass)) {
            // CampaignEventsController is shared by CampaignEventsView, CampaignFragment2 and
            // PelveTorMenuDialog.
            controller = new CampaignEventsController();
        } else if (CampaignFragment2.class.equals(viewClass)) {
            controller = new CampaignEventsController();
        } else if (PelveTorMenuDialog.class.equals(viewClass)) {
            controller = new CampaignEventsController();
        } else if (TaxesDialog.class.equals(viewClass)) {
            controller = new TaxesController();
        } else if (DevotionView.class.equals(viewClass)) {
            // DevotionView and two alliance boss dialogs share DevotionController.
            // SylaTraHistoryView uses CampaignRewardController instead.
            controller = new DevotionController();
        } else if (SylaTraDialog.class.equals(viewClass)) {
            controller = new DevotionController();
        } else if (SylaTraLogView.class.equals(viewClass)) {
            controller = new DevotionController();
        } else if (SylaTraHistoryView.class.equals(viewClass)) {
            controller = new CampaignRewardController();
        } else if (BossRewardView.class.equals(viewClass)) {
            // BossRewardView and SylaTraFragment2 share the bossrewards SylaTraController.
            controller = new SylaTraController();
        } else if (SylaTraFragment2.class.equals(viewClass)) {
            controller = new SylaTraController();
        } else if (EnemyDetailsDialog.class.equals(viewClass)) {
            controller = new LeaderPresenter();
        } else if (RankingPlayerDialog.class.equals(viewClass)) {
            // RankingPlayerDialog and ChatPlayerDialog share RankingPlayerDialogController.
            controller = new RankingPlayerDialogController();
        } else if (RankingProfileDialog.class.equals(viewClass)) {
            controller = new RankingProfileDialogController();
        } else if (BuildInfoDialog.class.equals(viewClass)) {
            controller = new BuildInfoController();
        } else if (CastleInfoDialog.class.equals(viewClass)) {
            controller = new CastleInfoController();
        } else if (ServiceRequestDialog.class.equals(viewClass)) {
            // ServiceRequestDialog gets the same ServiceRequestPresenter class as
            // village.VillageFragment and ServiceRequestView in the first chain.
            controller = new ServiceRequestPresenter();
        } else if (WarInfoDialog.class.equals(viewClass)) {
            controller = new WarInfoController();
        } else if (ColonyInfoDialog.class.equals(viewClass)) {
            controller = new ColonyInfoController();
        } else if (ObviRiaDialog.class.equals(viewClass)) {
            controller = new ObviRiaDialogController();
        } else if (ChatPlayerDialog.class.equals(viewClass)) {
            controller = new RankingPlayerDialogController();
        } else if (alliance.description.DalnoToFragment.class.equals(viewClass)) {
            // From here on: screens that their callers open (or tab hosts build), each with the
            // controller type that its own class declares and casts to.
            controller = new alliance.controller.AllianceDescriptionController();
        } else if (alliance.description.DalnoToReadOnlyFragment.class.equals(viewClass)) {
            // DalnoToFragment, DalnoToReadOnlyFragment, dalnoTo.DalnoToView and
            // dalnoTo.OwnDalnoToView all get alliance.controller.AllianceDescriptionController.
            // DalnoToEditView gets ItemDialogDismissListener.
            controller = new alliance.controller.AllianceDescriptionController();
        } else if (alliance.diplomacy.SetStandingView.class.equals(viewClass)) {
            // alliance.diplomacy.SetStandingView gets alliance.AllianceDelegate. The org.pelrirel
            // SetStandingView gets DiplomacyActionController a little further down.
            controller = new alliance.AllianceDelegate();
        } else if (alliance3.ResearchScreen.class.equals(viewClass)) {
            // alliance3.ResearchScreen joins the large group of screens mapped to
            // BuildScreenController.
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (app.alliance7.CreateAllianceFragment.class.equals(viewClass)) {
            // CreateAllianceFragment in app.alliance7 and the one in alliance2 both get
            // app.alliance2.AllianceController.
            controller = new app.alliance2.AllianceController();
        } else if (app.dormelix.DormelixTributeFragment.class.equals(viewClass)) {
            controller = new galdavex.DormelixTributeController();
        } else if (app.globalmap.GlobalMapFragment.class.equals(viewClass)) {
            // GlobalMapFragment and HoldingsListFragment share
            // app.map.holdings.HoldingsController, which differs from the village
            // HoldingsController given to HoldingsView.
            controller = new app.map.holdings.HoldingsController();
        } else if (app.help.view.AskQuestionFragment.class.equals(viewClass)) {
            controller = new help.HelpTicketController();
        } else if (app.login.ForgotPasswordView.class.equals(viewClass)) {
            // This is the branch the app.login ForgotPasswordView reaches, since the first chain
            // tests only the org.pelrirel class of that name.
            controller = new app.flow.DefaultFlowController();
        } else if (app.messages.NewMessageView.class.equals(viewClass)) {
            controller = new app.messages.controller.MessagesPrivateController();
        } else if (app.nomads2.NomadsRankingFragment.class.equals(viewClass)) {
            // The nomads RankingController, distinct from the org.pelrirel ranking
            // RankingController in the first chain.
            controller = new nomads.RankingController();
        } else if (app.politics.daily.WarriorOfTheDayFragment.class.equals(viewClass)) {
            // WarriorOfTheDayFragment gets TabServiceHolder. BattlesOfTheDayFragment gets
            // TabServiceBase from the same package.
            controller = new app.callbacks.tabs.TabServiceHolder();
        } else if (app.privacy.PrivacyFragment.class.equals(viewClass)) {
            controller = new app.gdpr.PrivacyController();
        } else if (app.profile.BadgesMedalsFragment.class.equals(viewClass)) {
            // social.SocialController is shared by BadgesMedalsFragment, ProfileMilitaryView and
            // ui.avatars.ProfileFragment.
            controller = new social.SocialController();
        } else if (app.sanctuary.SanctuaryFragment.class.equals(viewClass)) {
            controller = new app.sanctuary.SanctuaryController();
        } else if (app.settings.OtherSettingsView.class.equals(viewClass)) {
            controller = new app.settings3.OtherSettingsController();
        } else if (app.wars.ActiveWarsView.class.equals(viewClass)) {
            // app.wars ActiveWarsView and CallaLioView share MiscServiceHolder. Their org.pelrirel
            // politics.wars counterparts get PlaceholderController.
            controller = new app.callbacks.misc.MiscServiceHolder();
        } else if (app.wars.CallaLioView.class.equals(viewClass)) {
            controller = new app.callbacks.misc.MiscServiceHolder();
        } else if (app.wheel.WheelOfFortuneFragment.class.equals(viewClass)) {
            controller = new dailyquests.WheelOfFortuneController();
        } else if (build.EconomyBuildFragment.class.equals(viewClass)) {
            // BuildScreenController covers the build package's economy and military screens, the
            // town hall build fragment and the university screen, each as a separate instance.
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (build.EconomyResearchesScreen.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (build.MilitaryConstructionsScreen.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (build.MilitaryResearchesScreen.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (build.TownHallBuildFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (build.UniversityScreen.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (dalnoTo.DalnoToEditView.class.equals(viewClass)) {
            // dalnoTo.DalnoToEditView gets controllers.ItemDialogDismissListener. The org.pelrirel
            // description DalnoToEditView gets DalnoToEditController.
            controller = new controllers.ItemDialogDismissListener();
        } else if (dalnoTo.DalnoToView.class.equals(viewClass)) {
            controller = new alliance.controller.AllianceDescriptionController();
        } else if (dalnoTo.OwnDalnoToView.class.equals(viewClass)) {
            controller = new alliance.controller.AllianceDescriptionController();
        } else if (diary.ActivityLogView.class.equals(viewClass)) {
            // diary.ActivityLogView gets app.quests.ServiceRequestPresenter. The org.pelrirel
            // ActivityLogFragment gets HomeController.
            controller = new app.quests.ServiceRequestPresenter();
        } else if (evlavia.TowerOfKnowledgeAttackView.class.equals(viewClass)) {
            controller = new app.meldenor.callbacks.TowerAttackPresenter();
        } else if (fyber.video.FyberVideoFragment.class.equals(viewClass)) {
            controller = new fyber.FyberStatsController();
        } else if (meldenor.ui.EmperorFragment.class.equals(viewClass)) {
            // meldenor.ui.EmperorFragment gets MeldeNorBaseController. The familytree
            // EmperorFragment gets FamilyHubController.
            controller = new app.meldenor.MeldeNorBaseController();
        } else if (org.pelrirel.android.v6.mvc.view.activitylog.ActivityLogFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.home.HomeController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.create.CreateAllianceView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.home.AllianceHomeController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.createalliance.CreateAllianceController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.description.DalnoToEditView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.description.DalnoToEditController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyActionController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyReceivedView.class.equals(viewClass)
                || org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacySentView.class.equals(viewClass)) {
            // The diplomacy received and sent views share DiplomacyInvitesController.
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyInvitesController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.elections.AllianceElectionsController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberEconomyView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceSecondaryController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.statistics.AllianceStatisticsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.main.AllianceMainController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.tax.PelnoViaLogView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.tax.PelnoViaController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.DonateTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryActionsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondTreasuryController();
        } else if (org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsCreateView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController();
        } else if (org.pelrirel.android.v6.mvc.view.allresources.ResourcesCurrentProvinceView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.resources.CurrentProvinceResourcesController();
        } else if (org.pelrirel.android.v6.mvc.view.bank.BankDepositsTabView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.bank.BankDepositsController();
        } else if (org.pelrirel.android.v6.mvc.view.build.EconomyResearchesView.class.equals(viewClass)) {
            // These build views (economy researches, science academies, universities, military
            // researches, and the town hall holdings, builds, economy and military tabs) each get
            // a new BuildScreenController. TownHallHomeView is the exception.
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.build.EconomyScienceAcademyView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.build.EconomyUniversityView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.build.MilitaryResearchesView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.build.MiliytaryScienceAcademyView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.build.TownHallAllianceHoldingsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.build.TownHallBuildsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.build.TownHallEconomyView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.build.TownHallHomeView.class.equals(viewClass)) {
            // TownHallHomeView is the one build view in this run that gets TownHallHomeController,
            // matching TownHallFragment in the first chain.
            controller = new org.pelrirel.android.v6.mvc.controller.build.TownHallHomeController();
        } else if (org.pelrirel.android.v6.mvc.view.build.TownHallMilitaryView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.build.UniversityView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.build.BuildScreenController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsView.class.equals(viewClass)) {
            // AggressorsView gets the org.pelrirel commandcenter CommandCenterController.
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.CommandCenterController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View.class.equals(viewClass)) {
            // AttackStep2View gets the attack package's MapSearchController, yet another class
            // with that simple name.
            controller = new org.pelrirel.android.v6.mvc.controller.attack.MapSearchController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.campaign.CampaignController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.deployment.DeploymentController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.donate.DonateArmyController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.SpyController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexFragment.class.equals(viewClass)) {
            // TelviDexFragment gets app.telvidex.CurrentPagerController.
            controller = new app.telvidex.CurrentPagerController();
        } else if (org.pelrirel.android.v6.mvc.view.commerce.CommercialItineraryView.class.equals(viewClass)) {
            // CommercialItineraryView and ImperialRoadWholeEmpireView share
            // RoadsItinerariesController. RoadsItinerariesView and UpgradeItineraryFragment share
            // RoadItineraryController, a different class.
            controller = new org.pelrirel.android.v6.mvc.controller.commerce.RoadsItinerariesController();
        } else if (org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadWholeEmpireView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commerce.RoadsItinerariesController();
        } else if (org.pelrirel.android.v6.mvc.view.commerce.RoadsItinerariesView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commerce.RoadItineraryController();
        } else if (org.pelrirel.android.v6.mvc.view.commerce.UpgradeItineraryFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commerce.RoadItineraryController();
        } else if (org.pelrirel.android.v6.mvc.view.economy.EconomyHappinessView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.economy.EconomyHappinessController();
        } else if (org.pelrirel.android.v6.mvc.view.fyber.FyberView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.fyber.FyberController();
        } else if (org.pelrirel.android.v6.mvc.view.login.JoyGameLoginView.class.equals(viewClass)) {
            // The org.pelrirel JoyGameLoginView, LoginFragment, LoginView and LoginFragment2 share
            // LoginController. The app.login JoyGameLoginView is a separate class mapped to
            // LoginPresenter in the first chain.
            controller = new org.pelrirel.android.v6.mvc.controller.login.LoginController();
        } else if (org.pelrirel.android.v6.mvc.view.login.LoginFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.LoginController();
        } else if (org.pelrirel.android.v6.mvc.view.login.LoginView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.LoginController();
        } else if (org.pelrirel.android.v6.mvc.view.login.ZalbeTecView.class.equals(viewClass)) {
            // The org.pelrirel login ZalbeTecView gets GameMenuController. The imported app.login
            // ZalbeTecView gets NavigationPresenter in the first chain.
            controller = new org.pelrirel.android.v6.mvc.controller.login.GameMenuController();
        } else if (org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationEmailView.class.equals(viewClass)) {
            // The org.pelrirel registration email, pass and user views share the login.register
            // LoginRegistrationController.
            controller = new org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationController();
        } else if (org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationPassView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationController();
        } else if (org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationUserView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationController();
        } else if (org.pelrirel.android.v6.mvc.view.login.registration.EmailRegistrationView.class.equals(viewClass)) {
            // The email, password and username views under login.registration share
            // RegisterController, while the Facebook one there gets AccountRegistrationController.
            controller = new org.pelrirel.android.v6.mvc.controller.login.register.RegisterController();
        } else if (org.pelrirel.android.v6.mvc.view.login.registration.FacebookRegistrationView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.register.AccountRegistrationController();
        } else if (org.pelrirel.android.v6.mvc.view.login.registration.RegistrationPasswordView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.register.RegisterController();
        } else if (org.pelrirel.android.v6.mvc.view.login.registration.RegistrationUsernameView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.register.RegisterController();
        } else if (org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.VacationModeController();
        } else if (org.pelrirel.android.v6.mvc.view.map.GlobalMapView.class.equals(viewClass)) {
            // GlobalMapView and the mvcfork ForkedGlobalMapView share GlobalMapController.
            controller = new org.pelrirel.android.v6.mvc.controller.map.GlobalMapController();
        } else if (org.pelrirel.android.v6.mvc.view.map.alliance.possessions.InfluenceCastlesView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.InfluenceCastlesController();
        } else if (org.pelrirel.android.v6.mvc.view.map.dormelix.DormelixTributeView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.actions.DormelixController();
        } else if (org.pelrirel.android.v6.mvc.view.map.found.commercial.FoundCommercialPointDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.found.FoundCommercialPointController();
        } else if (org.pelrirel.android.v6.mvc.view.map.found.military.FoundMilitaryPointDialog.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.found.FoundMilitaryPointController();
        } else if (org.pelrirel.android.v6.mvc.view.map.possessions.InfluenceCastlesView.class.equals(viewClass)) {
            // The map.possessions InfluenceCastlesView gets DefaultMapCommandController. The
            // map.alliance.possessions one gets InfluenceCastlesController.
            controller = new org.pelrirel.android.v6.mvc.controller.map.holding.options.DefaultMapCommandController();
        } else if (org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.search.MapSearchPlayersAndAlliancesController();
        } else if (org.pelrirel.android.v6.mvc.view.map.search.MapSearchScoutingTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2();
        } else if (org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.familytree.FamilyHubController();
        } else if (org.pelrirel.android.v6.mvc.view.meldenor.generals.GeneralsInDefenseView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense.GeneralsGovernorsController();
        } else if (org.pelrirel.android.v6.mvc.view.meldenor.generals.GovernorsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense.GeneralsGovernorsController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.system.AllianceRelationsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.AllianceRelationsController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.system.ArmyArrivalView.class.equals(viewClass)) {
            // messages2.MessagesController covers these system message views,
            // SystemMessageListFragment, three more alliance system views and CommandButtonView.
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.MessagesController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.system.ArmyMovePartSuccessView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.MessagesController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.system.BabysitInvitationView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.MessagesController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.system.BreakDynastyPeaceView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.MessagesController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.system.SystemExpansionView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.MessagesController();
        } else if (org.pelrirel.android.v6.mvc.view.misc.ChangePasswordView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.settings.ChangePasswordController();
        } else if (org.pelrirel.android.v6.mvc.view.misc.ConfirmEmailView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.settings.ConfirmEmailController();
        } else if (org.pelrirel.android.v6.mvc.view.misc.CouncilView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.settings.CouncilOfPrincipalsController();
        } else if (org.pelrirel.android.v6.mvc.view.misc.InviteFriendsView.class.equals(viewClass)) {
            // The org.pelrirel settings SettingsController covers the misc invite friends, other
            // settings, volume control and settings views and the privacy policy and terms text
            // views.
            controller = new org.pelrirel.android.v6.mvc.controller.settings.SettingsController();
        } else if (org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.settings.SettingsController();
        } else if (org.pelrirel.android.v6.mvc.view.misc.VolumeControlFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.settings.SettingsController();
        } else if (org.pelrirel.android.v6.mvc.view.missions.MissionDetailsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.missions.SpyMissionController();
        } else if (org.pelrirel.android.v6.mvc.view.notebook.NotebookEditView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.notebook.NotebookController();
        } else if (org.pelrirel.android.v6.mvc.view.tribune.TribuneView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.tribune.TribuneController();
        } else if (org.pelrirel.android.v6.mvc.view.tribune.AnnouncementsMessagesView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.tribune.AnnouncementsController();
        } else if (org.pelrirel.android.v6.mvc.view.pelvetor.special.SpecialResourcesFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.pelvetor.reserve.PelveTorReserveController();
        } else if (org.pelrirel.android.v6.mvc.view.politics.wars.ActiveWarsView.class.equals(viewClass)) {
            // ActiveWarsView and CallaLioView in politics.wars get PlaceholderController.
            controller = new org.pelrirel.android.v6.mvc.controller.placeholder.PlaceholderController();
        } else if (org.pelrirel.android.v6.mvc.view.politics.wars.CallaLioView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.placeholder.PlaceholderController();
        } else if (org.pelrirel.android.v6.mvc.view.premium.HolidayProtectionView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.premium.HolidayController();
        } else if (org.pelrirel.android.v6.mvc.view.premium.PremiumActivateView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.premium.PremiumActivateController();
        } else if (org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2.class.equals(viewClass)) {
            // PremiumBuyDiamondsView2 shares PremiumIntentionController with
            // PremiumSpecialOfferView in the first chain.
            controller = new org.pelrirel.android.v6.mvc.controller.premium.PremiumIntentionController();
        } else if (org.pelrirel.android.v6.mvc.view.premium.PremiumIncomeView.class.equals(viewClass)) {
            // PremiumIncomeView gets the same PremiumIncomeController class as TenHoursIncomeView
            // in the first chain.
            controller = new org.pelrirel.android.v6.mvc.controller.premium.PremiumIncomeController();
        } else if (org.pelrirel.android.v6.mvc.view.quests.QuestsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.quests.QuestsController();
        } else if (org.pelrirel.android.v6.mvc.view.realm.SettingsView.class.equals(viewClass)) {
            // The realm SettingsView, ChangeRealmView and ZendaZoView share ZendaZoController.
            controller = new org.pelrirel.android.v6.mvc.controller.zendaZo.ZendaZoController();
        } else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.UnitCydaRioFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.selvovio.TechRequirementsController();
        } else if (org.pelrirel.android.v6.mvc.view.viber.ViberConnectFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.viber.ViberLoginController();
        } else if (org.pelrirel.android.v6.mvc.view.village.VillageFragment.class.equals(viewClass)) {
            // The org.pelrirel village VillageFragment gets HomeController. The imported
            // village.VillageFragment matched earlier in the first chain.
            controller = new org.pelrirel.android.v6.mvc.controller.home.HomeController();
        } else if (org.pelrirel.android.v6.mvc.view.zendazo.ChangeRealmView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.zendaZo.ZendaZoController();
        } else if (org.pelrirel.android.v6.mvc.view.zendazo.ZendaZoView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.zendaZo.ZendaZoController();
        } else if (org.pelrirel.android.v6.mvcfork.alliance.application.SolbeToFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvcfork.controller.alliance.application.SolbeToController();
        } else if (org.pelrirel.android.v6.mvcfork.dalnoto.DalnoToView.class.equals(viewClass)) {
            // The mvcfork DalnoToView gets the same DalnoToController class that the first chain
            // gives the org.pelrirel DalnoToView.
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.description.DalnoToController();
        } else if (org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.GlobalMapController();
        } else if (org.pelrirel.android.v6.mvcfork.view.village.VillageFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvcfork.menu.MenuController(); // its widgets' calls are the menu's
        } else if (polls.PollsFragment.class.equals(viewClass)) {
            controller = new app.callbacks.ServiceCallbackHolder();
        } else if (premium.PremiumActivateExtendFragment.class.equals(viewClass)) {
            controller = new premium2.PremiumPresenter();
        } else if (ralsatia.GovernorsView.class.equals(viewClass)) {
            // GeneralsGovernorsController also covers ralsatia.GovernorsView here and
            // ralsatia.GeneralsInDefenseView below, besides the org.pelrirel generals views.
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense.GeneralsGovernorsController();
        } else if (ranking.RankingMenuFragment.class.equals(viewClass)) {
            controller = new controllers.RankingMenuController();
        } else if (ui.avatars.AvatarListFragment.class.equals(viewClass)) {
            controller = new app.avatar.AvatarController();
        } else if (ui.cydario.UnitsCydaRioFragment.class.equals(viewClass)
                || ui.cydario.EconomyCydaRioFragment.class.equals(viewClass)
                || ui.cydario.MilitaryCydaRioFragment.class.equals(viewClass)) {
            // The units, economy and military CydaRio fragments in ui.cydario share
            // selvovio.CydaRioViewController.
            controller = new selvovio.CydaRioViewController();
        } else if (app.marriages.MarriagesFragment.class.equals(viewClass)) {
            // Screens whose class leaves the controller type open: the type their code casts it to.
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.marriages.MarriagesTabHostController();
        } else if (app.politics.PoliticsHomeView.class.equals(viewClass)) {
            controller = new politics.PoliticsController();
        } else if (app.politics.daily.BattlesOfTheDayFragment.class.equals(viewClass)) {
            controller = new app.callbacks.tabs.TabServiceBase();
        } else if (app.selvovio.CydaRioHomeView.class.equals(viewClass)) {
            controller = new app.cydario.CydaRioController();
        } else if (app.views.HoldingsListFragment.class.equals(viewClass)) {
            controller = new app.map.holdings.HoldingsController();
        } else if (app.views.MainMenuView.class.equals(viewClass)) {
            // MainMenuView gets app.social.DefaultSocialScreen, and HomeMenuView gets
            // app.screens.DefaultScreen. Neither is the DefaultScreenController used as the final
            // fallback.
            controller = new app.social.DefaultSocialScreen();
        } else if (app.village.HomeMenuView.class.equals(viewClass)) {
            controller = new app.screens.DefaultScreen();
        } else if (market2.MarketHomeFragment.class.equals(viewClass)) {
            // The market2 home and my-offers fragments get app.market controllers. The
            // org.pelrirel market home and my-offers views get the org.pelrirel market classes of
            // the same names.
            controller = new app.market.MarketActions();
        } else if (market2.MyOffersFragment.class.equals(viewClass)) {
            controller = new app.market.MyOffersController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView.class.equals(viewClass)) {
            // AllianceHomeView and the mvcfork AllianceHomeAdapter share the org.pelrirel alliance
            // AllianceController.
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.AllianceController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberAssignToGroupView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceAssignController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberBattlesView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceBattlesController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberGroupsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.members.WeldaTecController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryDiamondLogView.class.equals(viewClass)) {
            // The diamond log and total views share AllianceDiamondTreasuryController, also built
            // for AllianceTreasuryActionsView.
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondTreasuryController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryTotalView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondTreasuryController();
        } else if (org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsCurrentTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController();
        } else if (org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadTabsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commerce.RoadTabController();
        } else if (org.pelrirel.android.v6.mvc.view.login.LoginFragment2.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.login.LoginController();
        } else if (org.pelrirel.android.v6.mvc.view.map.search.IndependentCitiesSearchResultsView.class.equals(viewClass)) {
            // MapSearchController2 serves the independent cities, nomad camps and range distance
            // results, plus MyAllianceSearchView and MapSearchScoutingTab.
            controller = new org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2();
        } else if (org.pelrirel.android.v6.mvc.view.map.search.NomadCampsSearchResultsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2();
        } else if (org.pelrirel.android.v6.mvc.view.map.search.PlayerSearchResultsView.class.equals(viewClass)) {
            controller = new app.callbacks3.MapSearchController();
        } else if (org.pelrirel.android.v6.mvc.view.map.search.RangeDistanceSearchResultsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2();
        } else if (org.pelrirel.android.v6.mvc.view.market.MarketHomeView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.market.MarketController();
        } else if (org.pelrirel.android.v6.mvc.view.market.MyOffersView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.market.MyOffersController();
        } else if (org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.MeldeNorController();
        } else if (org.pelrirel.android.v6.mvc.view.meldenor.familytree.BloodlineView.class.equals(viewClass)) {
            // BloodlineView gets the third FamilyTreeController class, from the org.pelrirel
            // familytree package.
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.familytree.FamilyTreeController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.system.SystemMessageListFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.MessagesController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.system.SystemMessagesView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.SystemMessagesController();
        } else if (org.pelrirel.android.v6.mvc.view.misc.SettingsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.settings.SettingsController();
        } else if (org.pelrirel.android.v6.mvc.view.notebook.NotebookListView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.notebook.MessagesNotebookController();
        } else if (org.pelrirel.android.v6.mvc.view.pelvetor.PelveTorFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.pelvetor.PelveTorController();
        } else if (org.pelrirel.android.v6.mvc.view.pelvetor.battles.PelveTorBattlesFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.pelvetor.battles.PelveTorBattlesController();
        } else if (org.pelrirel.android.v6.mvc.view.politics.PoliticsMenuView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.politics.PoliticsController();
        } else if (org.pelrirel.android.v6.mvc.view.politics.battles.BattlesOfTheDayView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.battlesoftheday.BattlesOfTheDayController();
        } else if (org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.premium.PremiumViewController();
        } else if (org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabHostView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.profile.OtherProfileTabHostController();
        } else if (org.pelrirel.android.v6.mvc.view.tavern.TavernHomeView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.tavern.MiscOffersController();
        } else if (org.pelrirel.android.v6.mvc.view.village.MissionsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.home.MissionsController();
        } else if (org.pelrirel.android.v6.mvc.view.village.MissionsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.village.MissionsController();
        } else if (org.pelrirel.android.v6.mvc.view.village.VillageMenuFragment.class.equals(viewClass)) {
            // VillageMenuFragment gets the mvcfork ProfileMenuController, while the mvcfork
            // VillageFragment gets MenuController.
            controller = new org.pelrirel.android.v6.mvcfork.menu.ProfileMenuController();
        } else if (org.pelrirel.android.v6.mvcfork.action.CommandButtonView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.MessagesController();
        } else if (org.pelrirel.android.v6.mvcfork.alliance.application.AllianceCandidatesFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvcfork.controller.alliance.application.AllianceCandidatesController();
        } else if (org.pelrirel.android.v6.mvcfork.b.alliance.AllianceHomeAdapter.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.AllianceController();
        } else if (org.pelrirel.android.v6.mvcfork.weldaTec.OtherWeldaTecView.class.equals(viewClass)) {
            // Both mvcfork WeldaTec views get the org.pelrirel alliance members
            // WeldaTecController.
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.members.WeldaTecController();
        } else if (org.pelrirel.android.v6.mvcfork.weldaTec.WeldaTecView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.members.WeldaTecController();
        } else if (tournament.TournamentFragment.class.equals(viewClass)) {
            controller = new app.tournaments.callbacks.TournamentRankingLoader();
        } else if (alliance2.AllianceTabsFragment.class.equals(viewClass)) {
            // Tab hosts and forked screens: the controller built for that class (super(View.class)).
            controller = new app.alliance.presenter.AllianceTabController();
        } else if (app.nomads2.NomadsSpecialRankingFragment.class.equals(viewClass)) {
            controller = new nomads.RankingTypeController();
        } else if (market2.MarketBuyTabsFragment.class.equals(viewClass)) {
            // Each market2 tab host has its own handler in app.market: buy, sell and merchant. The
            // org.pelrirel market fragment, sell view and merchant pager get tab controllers from
            // the org.pelrirel market package.
            controller = new app.market.MarketBuyHandler();
        } else if (market2.MarketSellTabFragment.class.equals(viewClass)) {
            controller = new app.market.MarketSellHandler();
        } else if (market2.MerchantTabsFragment.class.equals(viewClass)) {
            controller = new app.market.MerchantTabHandler();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberArmiesView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.members.WeldaTecTabController();
        } else if (org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsTabs.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsTabsController();
        } else if (org.pelrirel.android.v6.mvc.view.allresources.ResourcesTabsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.resources.ResourcesTabsController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelTabsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.taldarel.TaldarelTabController();
        } else if (org.pelrirel.android.v6.mvc.view.depot.GoldTransferTabs.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.caldenor.CaldeNorTabController();
        } else if (org.pelrirel.android.v6.mvc.view.festivals.FestivalsTabsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.festivals.FestivalsTabController();
        } else if (org.pelrirel.android.v6.mvc.view.government.GovernmentsFragment.class.equals(viewClass)) {
            // GovernmentsFragment gets GovernmentDetailsController. GovernmentFragment gets
            // ActivateGovernmentController.
            controller = new org.pelrirel.android.v6.mvc.controller.government.GovernmentDetailsController();
        } else if (org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.inventory.InventoryTabController();
        } else if (org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.bookmarks.BookmarksTabController();
        } else if (org.pelrirel.android.v6.mvc.view.market.MarketFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.market.MarketBuyTabController();
        } else if (org.pelrirel.android.v6.mvc.view.market.MarketSellView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.market.MarketSellTabController();
        } else if (org.pelrirel.android.v6.mvc.view.market.MerchantPagerView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.market.MerchantTabController();
        } else if (org.pelrirel.android.v6.mvc.view.news.NewsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.news.NewsTabController();
        } else if (org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.WelbeRixFragment.class.equals(viewClass)) {
            // WelbeRixFragment gets the same WelbeRixLoader class as WelbeRixView in the first
            // chain.
            controller = new app.welberix.WelbeRixLoader();
        } else if (org.pelrirel.android.v6.mvc.view.premium.transfer.WelbeRixTabsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.WelbeRixTabController();
        } else if (org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.profile.MyProfileTabHostController();
        } else if (org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.rankings.RankingTabController();
        } else if (org.pelrirel.android.v6.mvc.view.solbelia.SolbeliaTabView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.settings.solbelia.SolbeliaTabHostController();
        } else if (org.pelrirel.android.v6.mvc.view.specialevent.HalloweenEventView.class.equals(viewClass)) {
            // HalloweenEventView gets SpecialEventTabController and WinterEventFragment gets
            // SpecialEventDetailsController. The Halloween candies and ranking tabs share
            // SpecialEventRankingController.
            controller = new org.pelrirel.android.v6.mvc.controller.events.SpecialEventTabController();
        } else if (org.pelrirel.android.v6.mvc.view.specialevent.WinterEventFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.events.SpecialEventDetailsController();
        } else if (org.pelrirel.android.v6.mvc.view.temple.TempleFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.temple.TempleChestController();
        } else if (org.pelrirel.android.v6.mvc.view.termsofuse.TermsOfUseView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.settings.TermsOfUseTabController();
        } else if (org.pelrirel.android.v6.mvc.view.tortetix.WarsTabsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.wars.TorteTixTabsController();
        } else if (org.pelrirel.android.v6.mvc.view.viber.ViberFriendsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.viber.ViberController();
        } else if (org.pelrirel.android.v6.mvcfork.alliance.create.CreateJoinAllianceTabs.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvcfork.controller.alliance.create.AllianceCandidatesTabController();
        } else if (org.pelrirel.android.v6.mvc.view.economy.EconomyView.class.equals(viewClass)) {
            controller = new economy.EconomyTabController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondTreasuryTabController();
        } else if (org.pelrirel.android.v6.mvc.view.tavern.TavernTicketsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.tavern.TavernTabController();
        } else if (org.pelrirel.android.v6.mvc.view.meldenor.ZalraNoView.class.equals(viewClass)) {
            // The org.pelrirel ZalraNoView and palace2.ZalraNoFragment get different
            // ZalraNoController classes.
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.zalrano.ZalraNoController();
        } else if (palace2.ZalraNoFragment.class.equals(viewClass)) {
            controller = new app.zalraNo.ZalraNoController();
        } else if (org.pelrirel.android.v6.mvc.view.meldenor.generals.SelectGeneralView.class.equals(viewClass)) {
            // The org.pelrirel SelectGeneralView and SelectGovernorView share
            // HoldingChoiceController.
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense.HoldingChoiceController();
        } else if (org.pelrirel.android.v6.mvc.view.meldenor.generals.SelectGovernorView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense.HoldingChoiceController();
        } else if (app.shop.ShopFragment.class.equals(viewClass)) {
            // app.shop.ShopFragment gets shop.ImperialItemsTab. app.shop's HotOffersFragment and
            // RegularShopFragment share shop.ImperialItemsController.
            controller = new shop.ImperialItemsTab();
        } else if (app.lannetra.LanneTraTabsFragment.class.equals(viewClass)) {
            controller = new service.lannetra.callbacks.LanneTraLoader();
        } else if (ui.youtube.YoutubeMessagesFragment.class.equals(viewClass)) {
            controller = new youtube.YoutubeMessagesLoader();
        } else if (alliance.diplomacy.CurrentDiplomacyFragment.class.equals(viewClass)) {
            // Tab contents and screens reached through the screens above, by the same rules.
            controller = new alliance.AllianceDiplomacyController();
        } else if (alliance.polls.ui.CreatePollFragment.class.equals(viewClass)) {
            // CreatePollFragment and ArchivePollsListFragment get the same AlliancePollsPresenter
            // class as AlliancePollsCurrentFragment in the first chain.
            controller = new alliance.polls.controller.AlliancePollsPresenter();
        } else if (alliance2.CreateAllianceFragment.class.equals(viewClass)) {
            controller = new app.alliance2.AllianceController();
        } else if (alliance3.AllianceInviteView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.AllianceInviteController();
        } else if (app.alliance.diamondtreasury.DiamondTreasuryActionsFragment.class.equals(viewClass)) {
            // The diamond treasury actions fragment gets
            // app.alliance.treasury.AllianceDiamondTreasuryController, the quotas fragment gets
            // that package's WeldaTecController, and TreasuryFragment gets
            // AllianceDiamondsTreasuryPresenter.
            controller = new app.alliance.treasury.AllianceDiamondTreasuryController();
        } else if (app.alliance.diamondtreasury.QuotasFragment.class.equals(viewClass)) {
            controller = new app.alliance.treasury.WeldaTecController();
        } else if (app.bonus.GeneralZennoVoView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report.GeneralZennoVoController();
        } else if (app.depot.RalsaLioView.class.equals(viewClass)) {
            controller = new app.depots.RalsaLioController();
        } else if (app.nomads2.NomadsRankingFragment2.class.equals(viewClass)) {
            controller = new nomads.SpecialRankingController();
        } else if (app.profile.ProfileMilitaryView.class.equals(viewClass)) {
            controller = new social.SocialController();
        } else if (app.shop.HotOffersFragment.class.equals(viewClass)) {
            controller = new shop.ImperialItemsController();
        } else if (app.shop.RegularShopFragment.class.equals(viewClass)) {
            controller = new shop.ImperialItemsController();
        } else if (app.simulator.ui.ParametersFragment.class.equals(viewClass)) {
            controller = new app.callbacks.general.SimulatorServiceLauncher();
        } else if (app.simulator.ui.SimulatorArmyFragment.class.equals(viewClass)) {
            controller = new app.callbacks.general.SimulatorServiceLauncher();
        } else if (app.simulator.ui.SimulatorFragment2.class.equals(viewClass)) {
            controller = new app.callbacks.general.SimulatorServiceLauncher();
        } else if (app.tavern2.TavernBuyTicketsFragment.class.equals(viewClass)) {
            // app.tavern.TavernController, used here and for CurrentTicketsFragment, differs from
            // the org.pelrirel tavern TavernController used for the tickets and event views.
            controller = new app.tavern.TavernController();
        } else if (market2.IronMerchantFragment.class.equals(viewClass)) {
            // The iron, stone and wood merchant fragments in market2 share
            // app.market.MerchantController. The org.pelrirel merchant views get the org.pelrirel
            // MerchantController.
            controller = new app.market.MerchantController();
        } else if (market2.StoneMerchantFragment.class.equals(viewClass)) {
            controller = new app.market.MerchantController();
        } else if (market2.WoodMerchantFragment.class.equals(viewClass)) {
            controller = new app.market.MerchantController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.members.ArmyListView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceArmiesController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryQuotaView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondQuotasController();
        } else if (org.pelrirel.android.v6.mvc.view.bank.LoansTabView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.bank.BankLoansController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelHistoryView.class.equals(viewClass)) {
            // TaldarelHistoryView and TaldarelView share the org.pelrirel commandcenter.taldarel
            // TaldarelController, not taldarel.TaldarelController.
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.taldarel.TaldarelController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter.taldarel.TaldarelController();
        } else if (org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexUnitsFragment.class.equals(viewClass)) {
            controller = new app.telvidex.DetailsPagerController();
        } else if (org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadController();
        } else if (org.pelrirel.android.v6.mvc.view.depot.CaldeNorResourcesView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.caldenor.TransportResourcesController();
        } else if (org.pelrirel.android.v6.mvc.view.depot.GoldTransferView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.caldenor.CaldeNorGoldController();
        } else if (org.pelrirel.android.v6.mvc.view.economy.EconomyHappinessTabView.class.equals(viewClass)) {
            controller = new economy.EconomyHappinessController();
        } else if (org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaRankingFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.evlavia.EvlaViaDataController();
        } else if (org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaRankingView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.evlavia.EvlaViaDataController();
        } else if (org.pelrirel.android.v6.mvc.view.government.GovernmentFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.government.ActivateGovernmentController();
        } else if (org.pelrirel.android.v6.mvc.view.inventory.HotOffersTab.class.equals(viewClass)) {
            // HotOffersTab, RegularOffersTab and three black-market tabs share the org.pelrirel
            // shop ShopController.
            controller = new org.pelrirel.android.v6.mvc.controller.shop.ShopController();
        } else if (org.pelrirel.android.v6.mvc.view.inventory.InventoryItemsTabView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.inventory.InventoryController();
        } else if (org.pelrirel.android.v6.mvc.view.inventory.RegularOffersTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.shop.ShopController();
        } else if (org.pelrirel.android.v6.mvc.view.map.search.MyAllianceSearchFragment.class.equals(viewClass)) {
            controller = new app.callbacks3.MapSearchController();
        } else if (org.pelrirel.android.v6.mvc.view.market.IronMarketSellView.class.equals(viewClass)) {
            // The iron and stone sell views and WoodSellTab share the org.pelrirel
            // MarketSellController. market2.BaseSellFragment gets app.market.MarketSellController.
            controller = new org.pelrirel.android.v6.mvc.controller.market.MarketSellController();
        } else if (org.pelrirel.android.v6.mvc.view.market.IronMerchantView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.market.MerchantController();
        } else if (org.pelrirel.android.v6.mvc.view.market.StoneMarketSellView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.market.MarketSellController();
        } else if (org.pelrirel.android.v6.mvc.view.market.StoneMerchantView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.market.MerchantController();
        } else if (org.pelrirel.android.v6.mvc.view.market.WoodMerchantView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.market.MerchantController();
        } else if (org.pelrirel.android.v6.mvc.view.market.WoodSellTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.market.MarketSellController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.system.AllianceArmyArrivalView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.MessagesController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.system.AllianceDonationView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.MessagesController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.system.AllianceInvitationView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.MessagesController();
        } else if (org.pelrirel.android.v6.mvc.view.missions.details.MissionDetailsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.missions.details.MissionDetailsController();
        } else if (org.pelrirel.android.v6.mvc.view.missions.details.MissionsAllyView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabController();
        } else if (org.pelrirel.android.v6.mvc.view.news.NewsArchiveView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.news.NewsController();
        } else if (org.pelrirel.android.v6.mvc.view.pelvetor.economy.PelveTorCurrentHoldingView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.pelvetor.economy.PelveTorEconomyHoldingController();
        } else if (org.pelrirel.android.v6.mvc.view.pelvetor.economy.WholeEmpireEconomyView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.pelvetor.economy.PelveTorEconomyHoldingController();
        } else if (org.pelrirel.android.v6.mvc.view.premium.transfer.WelbeRixGetView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsGetController();
        } else if (org.pelrirel.android.v6.mvc.view.profile.MyProfileDescriptionTabView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.profile.MyProfileDescriptionTabController();
        } else if (org.pelrirel.android.v6.mvc.view.profile.MyProfileDescriptionUpdateView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.profile.MyProfileDescriptionUpdateController();
        } else if (org.pelrirel.android.v6.mvc.view.profile.MyProfileTabView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.profile.MyProfileTabController();
        } else if (org.pelrirel.android.v6.mvc.view.profile.OtherProfileDescriptionView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.profile.OtherProfileDescriptionTabController();
        } else if (org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.profile.MyProfileTabController();
        } else if (org.pelrirel.android.v6.mvc.view.quests.AchievementsFragment.class.equals(viewClass)) {
            // AchievementsFragment and ExpandableQuestsFragment share
            // app.veltazo.QuestsController.
            controller = new app.veltazo.QuestsController();
        } else if (org.pelrirel.android.v6.mvc.view.quests.ExpandableQuestsFragment.class.equals(viewClass)) {
            controller = new app.veltazo.QuestsController();
        } else if (org.pelrirel.android.v6.mvc.view.rallenex.RalleNexArmiesView.class.equals(viewClass)) {
            // The three RalleNex sub-views get three different commandcenter2 classes:
            // SimulatorReportController, SimulatorReplayController and CommandCenterController.
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter2.SimulatorReportController();
        } else if (org.pelrirel.android.v6.mvc.view.rallenex.RalleNexGeneralsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter2.SimulatorReplayController();
        } else if (org.pelrirel.android.v6.mvc.view.rallenex.RalleNexResultView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.commandcenter2.CommandCenterController();
        } else if (org.pelrirel.android.v6.mvc.view.social.ResourcesInviteFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.social.FriendListController();
        } else if (org.pelrirel.android.v6.mvc.view.specialevent.HalloweenCandiesTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.events.SpecialEventRankingController();
        } else if (org.pelrirel.android.v6.mvc.view.specialevent.RankingTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.events.SpecialEventRankingController();
        } else if (org.pelrirel.android.v6.mvc.view.tavern.TavernBuyTicketsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.tavern.TavernController();
        } else if (org.pelrirel.android.v6.mvc.view.temple.TempleChestTabView.class.equals(viewClass) || org.pelrirel.android.v6.mvc.view.temple.TempleChooseGiftView.class.equals(viewClass)) {
            // One test covers two temple views, both mapped to TempleController. TempleFragment
            // gets TempleChestController.
            controller = new org.pelrirel.android.v6.mvc.controller.temple.TempleController();
        } else if (org.pelrirel.android.v6.mvc.view.termsofuse.PrivacyPolicyView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.settings.SettingsController();
        } else if (org.pelrirel.android.v6.mvc.view.termsofuse.TermsTextView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.settings.SettingsController();
        } else if (org.pelrirel.android.v6.mvc.view.viber.ViberInviteTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.viber.ViberMessageController();
        } else if (org.pelrirel.android.v6.mvc.view.viber.ViberRankingView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.viber.ViberFriendsController();
        } else if (org.pelrirel.android.v6.mvcfork.alliance.create.CreateAllianceView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvcfork.controller.alliance.create.AllianceCreateController();
        } else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketHealerFragment.class.equals(viewClass)) {
            // The healer, resources and units black-market fragments share ShopPacksController.
            // The military, people and special tabs get ShopController.
            controller = new org.pelrirel.android.v6.mvcfork.shop.ShopPacksController();
        } else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketMilitaryTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.shop.ShopController();
        } else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketPeopleTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.shop.ShopController();
        } else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketResourcesFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvcfork.shop.ShopPacksController();
        } else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketSpecialTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.shop.ShopController();
        } else if (org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketUnitsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvcfork.shop.ShopPacksController();
        } else if (ralsatia.GeneralsInDefenseView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.meldenor.generalsindefense.GeneralsGovernorsController();
        } else if (ranking.LeagueRankingFragment.class.equals(viewClass)) {
            controller = new app.ranking.callbacks.LeagueRankingHandler();
        } else if (tournament.TournamentRankingFragment.class.equals(viewClass)) {
            // Both tournament ranking fragments share TournamentRankingController from
            // tournamentcontrollers.
            controller = new tournamentcontrollers.TournamentRankingController();
        } else if (tournament.TournamentRankingFragment2.class.equals(viewClass)) {
            controller = new tournamentcontrollers.TournamentRankingController();
        } else if (ui.avatars.ProfileFragment.class.equals(viewClass)) {
            controller = new social.SocialController();
        } else if (viber.InviteFriendsTab.class.equals(viewClass)) {
            // viber.InviteFriendsTab maps to viber.relay.HandlerRelayTarget.
            controller = new viber.relay.HandlerRelayTarget();
        } else if (alliance.diplomacy.AllianceDiplomacyFragment.class.equals(viewClass)) {
            controller = new alliance.AllianceDiplomacyLoader();
        } else if (alliance.polls.ui.ArchivePollsListFragment.class.equals(viewClass)) {
            controller = new alliance.polls.controller.AlliancePollsPresenter();
        } else if (app.mapsearch.PlayersAlliancesSearchFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController();
        } else if (app.spy.EspionageTabFragment.class.equals(viewClass)) {
            controller = new app.spy.callback.EspionageController();
        } else if (app.tavern2.CurrentTicketsFragment.class.equals(viewClass)) {
            controller = new app.tavern.TavernController();
        } else if (festivals.BigInstantFestivalFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController();
        } else if (festivals.SmallGradualFestivalFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController();
        } else if (festivals.SmallInstantFestivalsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController();
        } else if (market2.MarketBuyFragment.class.equals(viewClass)) {
            controller = new app.market.MarketController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberTrainingsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceArmiesTabController();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.treasury.AllDonationsTab.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController();
        } else if (org.pelrirel.android.v6.mvc.view.allresources.AllResourcesView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.resources.AllProvincesResourcesController();
        } else if (org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsPrizesTabView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.dailyquests.DailyQuestsController();
        } else if (org.pelrirel.android.v6.mvc.view.festivals.GradualFestivalFragment.class.equals(viewClass)) {
            // These festival fragments and views in the org.pelrirel festivals package all get
            // FestivalsController.
            controller = new org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController();
        } else if (org.pelrirel.android.v6.mvc.view.festivals.GradualFestivalsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController();
        } else if (org.pelrirel.android.v6.mvc.view.festivals.InstantFestivalFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController();
        } else if (org.pelrirel.android.v6.mvc.view.festivals.InstantFestivalsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController();
        } else if (org.pelrirel.android.v6.mvc.view.map.bookmarks.PersonalBookmarksView.class.equals(viewClass)) {
            // Personal and shared bookmarks views share BookmarksController.
            controller = new org.pelrirel.android.v6.mvc.controller.map.bookmarks.BookmarksController();
        } else if (org.pelrirel.android.v6.mvc.view.map.bookmarks.SharedBookmarksView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.map.bookmarks.BookmarksController();
        } else if (org.pelrirel.android.v6.mvc.view.messages.system.FreeWarListView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.messages2.AllianceController();
        } else if (org.pelrirel.android.v6.mvc.view.news.NewsArchiveListView.class.equals(viewClass)) {
            // NewsArchiveListView, NewsCurrentListView and NewsArchiveView share the org.pelrirel
            // news NewsController.
            controller = new org.pelrirel.android.v6.mvc.controller.news.NewsController();
        } else if (org.pelrirel.android.v6.mvc.view.news.NewsCurrentListView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.news.NewsController();
        } else if (org.pelrirel.android.v6.mvc.view.social.SocialTabsFragment.class.equals(viewClass)) {
            // SocialTabsFragment is mapped to the social package's LoginController.
            controller = new org.pelrirel.android.v6.mvc.controller.social.LoginController();
        } else if (org.pelrirel.android.v6.mvc.view.tavern.CurrentTicketsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.tavern.TavernController();
        } else if (org.pelrirel.android.v6.mvc.view.tavern.TavernOldTicketsView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.tavern.TavernController();
        } else if (org.pelrirel.android.v6.mvc.view.tortetix.WarIncomeView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarIncomeController();
        } else if (org.pelrirel.android.v6.mvcfork.alliance.create.JoinAllianceView.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvcfork.controller.alliance.create.AllianceCreateController();
        } else if (org.pelrirel.android.v6.mvcfork.globalMap.GlobalMapSearchPlayersFragment.class.equals(viewClass)) {
            // The four mvcfork globalMap search fragments share the mvcfork MapSearchController.
            controller = new org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController();
        } else if (org.pelrirel.android.v6.mvcfork.globalMap.MapSearchAllianceFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController();
        } else if (org.pelrirel.android.v6.mvcfork.globalMap.MapSearchDetailsFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController();
        } else if (org.pelrirel.android.v6.mvcfork.globalMap.MapSearchScoutingFragment.class.equals(viewClass)) {
            controller = new org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController();
        } else if (app.alliance.diamondtreasury.TreasuryFragment.class.equals(viewClass)) {
            controller = new app.alliance.treasury.AllianceDiamondsTreasuryPresenter();
        } else if (ui.avatars.AvatarChooseFragment.class.equals(viewClass)) {
            // AvatarChooseFragment gets app.avatar.AvatarsLoader, and AvatarListFragment gets
            // app.avatar.AvatarController.
            controller = new app.avatar.AvatarsLoader();
        } else {
            // The fallback for both methods. Any class named in neither chain, and any class named
            // only in createController but passed directly here, gets a new
            // DefaultScreenController.
            controller = new DefaultScreenController();
        }
        // The same unchecked cast as in the annotation path, so a caller expecting a narrower type
        // than the matched branch built gets ClassCastException at its own assignment.
        return (C) controller;
    }

    /**
     * Gives a short class name for display or logging without a null check at the call site.
     */
    public static String simpleNameOf(Object o) {
        if (o == null) {
            // Null becomes the four-letter text null, so the result itself is never null.
            return "null";
        }
        // Uses the runtime class, not a declared type, so a subclass instance reports the
        // subclass's name.
        return o.getClass().getSimpleName();
    }

    // The point lies on the line through the segment (cross product close to zero).
    public static boolean isCollinear(LineSegment segment, Point2 point) {
        // The segment's end coordinates are read into locals. Only the two endpoints and the point
        // are used, so the test covers the infinite line through the segment, not just the part
        // between its endpoints.
        Point2 end = segment.end;
        float endX = end.x;
        Point2 start = segment.start;
        float startX = start.x;
        float endY = end.y;
        float startY = start.y;
        // Offset of the point from the segment's start in x. Its y offset is computed inline in
        // the return expression.
        float dx = point.x - startX;
        // This is the cross product of (end minus start) and (point minus start), which is zero
        // when the three points are collinear. For start (0,0), end (2,0): the point (1,0) gives
        // 0·2 − 1·0 = 0, true; (5,0) also gives 0, so points beyond the endpoints pass; (1,1)
        // gives 1·2 − 1·0 = 2, false. The 1e-6 tolerance is absolute and not scaled by segment
        // length. When start equals end, the cross product is always 0, so every point counts as
        // collinear.
        return Math.abs((double) ((point.y - startY) * (endX - startX) - dx * (endY - startY))) < 1e-06;
    }

    // The point lies on the right of the line going from the segment's start to its end.
    public static boolean isRightOf(LineSegment segment, Point2 point) {
        // Same cross product as isCollinear, but tested for sign instead of closeness to zero, so
        // the two methods always agree on which quantity they measure.
        Point2 end = segment.end;
        float endX = end.x;
        Point2 start = segment.start;
        float startX = start.x;
        float endY = end.y;
        float startY = start.y;
        float dx = point.x - startX;
        // Negative means right of the direction from start to end in a y-up frame. For start
        // (0,0), end (2,0): the point (1,−1) gives −1·2 − 1·0 = −2, true; (1,1) gives 2, false.
        // This test has no tolerance: an exact zero is false, and a value such as −1e-9 is true
        // even though isCollinear would call that point collinear.
        return (point.y - startY) * (endX - startX) - dx * (endY - startY) < 0.0;
    }

    // The other segment touches the line or has its endpoints on both sides of it.
    public static boolean straddlesLine(LineSegment line, LineSegment other) {
        // The collinearity checks come first because isRightOf has no tolerance. Without them, an
        // endpoint lying on the line within rounding could land on either side and flip the
        // result.
        if (!isCollinear(line, other.start)) {
            Point2 otherEnd = other.end;
            if (!isCollinear(line, otherEnd)) {
                boolean startOnRight = isRightOf(line, other.start);
                // Different sides make the XOR true. For the line (0,0)→(2,0): the segment
                // (1,1)→(1,−1) has cross products 2 and −2, so the sides differ and the method
                // returns true. The segment (1,1)→(3,2) has 2 and 4, both on the left, so the XOR
                // is false and the method returns false.
                if (!(isRightOf(line, otherEnd) ^ startOnRight)) {
                    return false;
                }
            }
        }
        // Reached when either endpoint is collinear with the line or the endpoints lie on opposite
        // sides. The check is against the infinite line only, so a true result does not by itself
        // mean the two segments intersect.
        return true;
    }
}
