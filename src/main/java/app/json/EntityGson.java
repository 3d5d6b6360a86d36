/*
 * Builds the Gson object that turns JSON into this program's entity classes, binding each class to
 * its own adapter instead of Gson's field-by-field reflection. createGson starts from a fresh
 * GsonBuilder, registers one new adapter object per entity class, element class or nested class,
 * and returns the Gson built from them. getGson keeps the first instance built in the public
 * static field gson and returns it on later calls, so that field is the only state shared between
 * callers. Registration order matters only for a class registered twice, where Gson uses the
 * adapter registered later; DormelixTributeEntity is the one such case.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import galranor.UnsuccessfulDynastyEspionageDeserializer;

import app.norbevo.HoldingsParser;

import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.gson.commandcenter.simulator.SimulatorEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.HoldingItemParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.InfiltrateSpiesEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.MassEspionageAllianceEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.MassEspionagePlayerParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.RetreatAllSpiesParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.RetreatSpiesParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.SendSpiesProvinceParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.SpyMissionParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.SpyUserDeserializer;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageNPCDeserializer;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageAllTabDeserializer;
import org.pelrirel.android.v6.parser.tutorial.TutorialDataParser;
import org.pelrirel.android.v6.parser.tutorial.step.HireTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.TrainingTutorialStepParser;
import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.lannetra.LanneTraEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoBonusesTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoDonateTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoGeneralTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage;
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoRewardsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.boss.SylaTraEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEditEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaChangeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.TorteTixEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianSpecialOfferClaimedEntity;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexAttackEntity;
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexBattleHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRankingEntity;
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRewardsEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.valdeNix.ValdeNixClaimEntity;
import org.pelrirel.android.v6.mvc.entity.valdeNix.ValdeNixEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageLastReportEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesRallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.missions.DrariZoTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.TemplateEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.TemplatesListEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestSuccessfullResultEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicsEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapInfoEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.entity.deferredDiamondsOffer.DeferredDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorGoldTransferEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.entity.evderix.EvderixPurchaseEntity;
import org.pelrirel.android.v6.mvc.entity.evderix.EvderixUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.MarketingEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.RecordEmailEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.DoMarryEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.CheckForAppropriatePersonEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarryAbroadEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsHelpShiftEntity;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.entity.elvetor.ElvetorEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.ChangeLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.logout.LogoutEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.map.HoiEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.EvlaViaMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexAnnexEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyRallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.BarbarianFastSearchEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchIndependentEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.ResourceDepotsSearchEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchAbandonedDefaultEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchHoldingsAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchRallyPointsEnemyEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.AllyDormelixEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.EnemyDormelixEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.MyDormelixEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.mvc.entity.market.ExchangeEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsMainRankingEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsRewardsEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsRulesEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsScheduleEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsSpecialRankingEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineClaimedRewardEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardV6Entity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.BrivaRixRangeEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsCallaLioEntity;
import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.WelbeRixEntity;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUsersEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileUpdateDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.profile.PlayerIgnoredEntity;
import org.pelrirel.android.v6.mvc.entity.promoBonuses.PromoBonusesEntity;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingSearchAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RecallResultEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerAndAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ChangeUsernameEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaInviteEntity;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaLogEntity;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;
import org.pelrirel.android.v6.mvc.entity.specialOffers.DrawingDownOfferEntity;
import org.pelrirel.android.v6.mvc.entity.specialOffers.SpecialOfferEntity;
import org.pelrirel.android.v6.mvc.entity.specialOffers.TutorialFirstOfferEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementsEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioTabEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.PelveTorEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyCurrentHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyWholeEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.specialresources.PelveTorSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentRankingEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.SpyNPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.entity.village.StfConnectEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.BigThreePromotionEntity;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.mvc.entity.lorrovio.LorroVioEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.SendMeldeNorEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.ApplyFormEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidateLogEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.mvcfork.entity.valdarix.ValdaRixEntity;
import org.pelrirel.android.v6.mvcfork.entity.premium.RedeemEntity;
import org.pelrirel.android.v6.mvcfork.entity.profile.AvatarsEntity;
import org.pelrirel.android.v6.mvcfork.entity.sanctuaries.SanctuaryEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMHealerEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;
import org.pelrirel.android.v6.mvcfork.entity.zalviRel.ZalviRelEntity;
import org.pelrirel.android.v6.mvcfork.entity.youtubemessages.YoutubeMessagesEntity;

import app.annex.json.AnnexTerrainsParser;
import app.annex.json.AnnexScreenDispatcherDeserializer;
import app.annex.json.AnnexModifiersDeserializer;
import app.annex.json.AnnexDeserializer;
import app.annex.json.AnnexProvinceDeserializer;
import app.annex.json.AnnexCityDeserializer;

import app.parsers.premium.TenHoursIncomeDeserializer;
import app.parsers.premium.VacantionModDeserializer;
import app.parsers.premium.PremiumHomeParser;
import app.parsers.premium.HolidayProtectionParser;
import org.pelrirel.android.v6.premium.parsers.PremiumActivateExtendParser;
import app.parsers.premium.ResourceCasketsDeserializer;
import app.parsers.premium.FortyEightHoursIncomeParser;
import app.parsers.premium.PremiumBuyDiamondsParser;
import app.parsers.premium.PremiumSpecialOfferDeserializer;
import app.parsers.premium.RedeemDeserializer;
import app.parsers.premium.SendToActelStatusDeserializer;
import app.parsers.premium.VaultDeserializer;
import app.parsers.premium.BillingStatusParser;

import ignore.ProfileParser;
import ignore.ProfileDescriptionDeserializer;
import ignore.PlayerIgnoredDeserializer;
import ignore.IgnoredUsersDeserializer;
import ignore.AvatarsParser;

import app.mapsearch2.RalsaLioDeserializer;
import app.mapsearch2.SearchHoldingsAllianceDeserializer;
import app.mapsearch2.SearchPlayersDeserializer;
import app.mapsearch2.MapSearchTabDetailsAdapter;
import app.mapsearch2.MapSearchTabMyAllianceAdapter;
import app.mapsearch2.MapSearchTabScoutingAdapter;
import app.mapsearch2.MapSearchPlayersAdapter;
import app.mapsearch2.MapSearchPlayersAndAlliancesAdapter;
import app.mapsearch2.MapSearchIndependentDeserializer;
import app.mapsearch2.MapSearchByFilterDeserializer;
import app.mapsearch2.BarbarianFastSearchDeserializer;
import app.mapsearch2.ResourceDepotsSearchDeserializer;
import app.mapsearch2.RecallResultDeserializer;

import province.resources.json.AllProvincesResourcesDeserializer;
import province.resources.json.CurrentProvinceResourcesDeserializer;

import bookmarks2.PersonalBookmarksDeserializer;
import bookmarks2.SharedBookmarksDeserializer;

import org.pelrirel.android.v6.parser.barracks.BarracksTrainingsParser;
import org.pelrirel.android.v6.parser.barracks.BarracksUpgradeParser;
import app.barracks3.BarracksHomeScreenDeserializer;
import org.pelrirel.android.v6.parser.barracks.BarracksRecruitParser;
import app.barracks3.BarracksDisbandDeserializer;

import app.build.TownHallAllConstructionsParser;
import app.build.TownHallHomeParser;
import app.build.BuildScreenEntityParser;
import app.build.BuildScreenPricesParser;
import app.build.BuildingInfoParser;

import galranor.AllianceArmyArrivalDeserializer;
import galranor.AllianceDonationDeserializer;
import galranor.AllianceInvitationDeserializer;
import galranor.AllianceRelationsDeserializer;
import galranor.MessagesSystemArmyArrivalDeserializer;
import galranor.MessagesSystemArmyMovePartSuccessDeserializer;
import galranor.MessagesSystemAutomobilizedArmyDeserializer;
import galranor.MessagesSystemBabysitInvitationDeserializer;
import galranor.MessagesSystemBreakDynastyPeaceDeserializer;
import galranor.MessagesSystemCategoryDeserializer;
import galranor.MessagesSystemDeserializer;
import galranor.MessagesSystemExpansionDeserializer;
import galranor.StartFreeWarDeserializer;

import treasury.AllianceDiamondActionsTabParser;
import treasury.AllianceDiamondLogParser;
import treasury.AllianceDiamondQuotasParser;
import treasury.AllianceDiamondTotalParser;

import polls2.ArchivePollsTabDeserializer;
import polls2.CurrentPollTabDeserializer;
import polls2.SinglePollLoadDeserializer;

import tortetix.TorteTixEntityParser;
import tortetix.WarBattlesDeserializer;

import possessions.AllianceCastleDeserializer;
import possessions.BarbarianCampDeserializer;
import possessions.InfluenceCastlesDeserializer;
import possessions.NpcDeserializer;
import possessions.RallyPointDeserializer;

import map.parser.MessageEntityDeserializer;
import map.parser.MapEntityDeserializer;
import map.parser.MapImagesDeserializer;
import map.parser.HoiEntityDeserializer;
import map.parser.EvlaViaMapDeserializer;

import app.draritia.MyDormelixParser;
import app.draritia.AllyDormelixParser;
import app.draritia.EnemyDormelixParser;
import app.draritia.DormelixTributeParser;

import app.map.holding.MyHoldingDialogDeserializer;
import app.map.holding.UnderConstructionDeserializer;

import entity.json.LoginDeserializer;
import entity.json.LoginForgotPasswordDeserializer;
import entity.json.ZalbeTecDeserializer;
import entity.json.ChangeLanguageDeserializer;
import entity.json.GuestRegisterDeserializer;

import app.login.deserializers.LoginRegistrationUserParser;
import app.login.deserializers.LoginRegistrationPassParser;
import app.login.deserializers.LoginRegistrationEmailParser;
import app.login.deserializers.LoginLanguageParser;
import app.login.deserializers.RegisterNewPlayerParser;

import app.zendazo.json.ZendaZoParser;

import app.json.temple.TempleHistoryEntityDeserializer;
import app.json.temple.TempleChestsEntityDeserializer;
import app.json.temple.TempleChooseGiftEntityDeserializer;

import app.settings.json.SettingsParser;
import app.settings.json.ConfirmEmailParser;
import app.settings.json.ChangePasswordParser;
import app.settings.json.CouncilOfPrincipalsParser;
import app.settings.json.RelocationParser;
import app.settings.json.OtherSettingsParser;
import app.settings.json.ChangeUsernameDeserializer;
import app.settings.json.TermsOfUseParser;

import invite.FriendInviteDeserializer;
import blocklist.BlockListDeserializer;

import app.solbelia.SolbeliaInviteEntityDeserializer;
import app.solbelia.SolbeliaEntityDeserializer;
import app.solbelia.SolbeliaLogEntityDeserializer;

import app.terrain.TerrainEntityParser;
import found.json.FoundTerrainsDeserializer;
import found.json.FoundColonyDeserializer;
import found.json.FoundModifiersDeserializer;
import found.json.FoundMilitaryPointDeserializer;
import found.json.FoundCommersialPointDeserializer;
import app.entity.destroy.DestroyColonyDeserializer;
import app.entity.destroy.DestroyMilitaryPointDeserializer;
import app.entity.destroy.DestroyCommersialPointDeserializer;
import app.entity.destroy.DestroyRallyPointDeserializer;

import app.welberix.WelbeRixDeserializer;
import diamonds.DiamondsDonateDeserializer;

import commerce.json.ImperialRoadDeserializer;
import commerce.json.RoadsItinerariesDeserializer;

import jaldalor.AllianceHomeParser;
import jaldalor.AllianceInviteParser;

import wonders.WonderDeserializer;
import wonders.WondersListDeserializer;

import market.MarketSellDeserializer;
import market.MarketBuyDeserializer;
import market.MyOffersDeserializer;
import market.MerchantDeserializer;
import market.ExchangeDeserializer;

import valdenix.ValdeNixDeserializer;
import valdenix.ValdeNixClaimDeserializer;

import app.json.promo.PromoBonusesDeserializer;
import app.json.missions.MissionsEntityDeserializer;
import app.missions.parse.MissionsAllyDeserializer;
import org.pelrirel.android.v6.f.missions.details.MissionCancelDeserializer;
import app.missions.parse.MissionsAllianceDeserializer;
import app.missions.parse.MissionsPersonalParser;
import app.missions.parse.MissionDetailsDeserializer;

import app.search.SearchPlayerEntityParser;
import app.search.SearchAllianceEntityParser;
import app.search.SearchPlayerAndAllianceEntityParser;

import app.json.holdings.AllyEnemyHoldingsDeserializer;

import app.meldenor.json.FamilyTreeDeserializer;
import app.meldenor.json.CourtDeserializer;
import app.meldenor.json.PendingDeserializer;
import app.meldenor.json.RelativesDeserializer;
import org.pelrirel.android.v6.f.s.familytree.OffspringsDeserializer;
import org.pelrirel.android.v6.f.s.familytree.EmperorDeserializer;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import app.meldenor.json.MarryDeserializer;
import app.meldenor.json.DoMarryDeserializer;
import app.meldenor.json.PersonDeserializer;

import app.json.meldenor.MarryAbroadEntityDeserializer;
import app.json.meldenor.MarriagesEntityDeserializer;
import app.json.meldenor.CheckForAppropriatePersonDeserializer;

import org.pelrirel.android.v6.parse.palace.PalaceHomeParser;

import quadetec.ProfileTabDeserializer;
import quadetec.GeneralGovernorTabDeserializer;
import quadetec.LevelUpDeserializer;

import quarevia.ZalraNoDeserializer;

import app.ranking.RankingPlayersDeserializer;
import app.ranking.RankingPlayersDialogDeserializer;
import app.ranking.RankingAlliancesDeserializer;
import app.ranking.RankingAlliancesDialogDeserializer;
import org.pelrirel.android.v6.f.ranking.RankingWondersDeserializer;
import app.ranking.RankingSearchAllianceDeserializer;
import app.ranking.RankingLeagueDeserializer;
import app.ranking.LevelInfoDeserializer;

import app.parser.meldenor.GovernorsDeserializer;
import app.parser.meldenor.GeneralsInDefenseDeserializer;
import app.parser.meldenor.SelectGovernorDeserializer;
import app.parser.meldenor.SelectGeneralInDefenseDeserializer;

import app.commandcenter.json.CommandCenterDeserializer;
import norsalor.AttackParser;
import norsalor.AttackGeneralParser;
import norsalor.AttackStep2Parser;
import campaign.SendCampaignDeserializer;
import app.parser.aggressors.AggressorsDeserializer;

import app.norbevo.ArmiesParser;
import app.norbevo.CurrentParser;
import app.norbevo.CurrentHoldingsParser;
import app.norbevo.CurrentMoveParser;
import app.norbevo.DetailsParser;

import data.deserializers.DeploymentEntityDeserializer;

import app.json.taldarel.TaldarelParser;
import app.json.taldarel.TaldarelHistoryParser;

import app.adapters.DrariZoTabParser;
import app.adapters.ZennoVoDeserializer;

import spy.json.SendSpiesRallyPointDeserializer;

import app.json.economy.EconomyHappinessParser;
import app.json.economy.EconomyTaxesParser;

import app.parse.donate.DonateArmyParser;

import app.disband.DisbandArmyParser;

import app.bank2.BankLoansTabDeserializer;
import app.bank2.BankDepositsTabDeserializer;

import app.caldenor.json.CaldeNorTransportDeserializer;
import app.caldenor.json.CaldeNorGoldTransferDeserializer;

import app.throne3.PelveTorDeserializer;
import app.pelvetor.json.PelveTorArmyDeserializer;
import pelveTor.PelveTorBattlesAdapter;
import throne.hall.json.PelveTorEconomyCurrentHoldingDeserializer;
import throne.hall.json.PelveTorEconomyWholeEmpireDeserializer;
import app.throne.specialresources.PelveTorSpecialResourcesDeserializer;

import org.pelrirel.android.v6.messages.MessagesHomeViewParser;
import org.pelrirel.android.v6.messages.MessagesPrivateParser;
import org.pelrirel.android.v6.messages.MessagesPrivateConversationParser;

import app.rallenex.RalleNexResultDeserializer;
import app.rallenex.RalleNexArmiesDeserializer;
import app.rallenex.RalleNexGeneralsDeserializer;

import app.politics.activewars.ActiveWarsDeserializer;
import callalio.PoliticsCallaLioDeserializer;
import app.politics.deserializers.BattlesOfTheDayParser;
import app.politics.deserializers.WarriorOfTheDayParser;
import brivarix.BrivaRixRangeAdapter;

import app.notebook.NotebookListDeserializer;
import app.notebook.NotebookDeserializer;

import app.entity.diary.ActivityLogDeserializer;
import app.tribune.TribuneAnnouncementsDeserializer;

import alliance.json.WeldaTecDeserializer;
import alliance.json.AllianceMemberEconomyParser;
import alliance.json.AllianceMemberAmiesParser;
import alliance.json.AllianceMemberAssignToGroupParser;
import alliance.json.AllianceMemberBattlesParser;
import alliance.json.AllianceMemberGroupsParser;
import alliance.json.AvailablePositionsDeserializer;

import app.parse.alliance.DalnoToParser;
import app.parse.alliance.DalnoToEditParser;

import app.entity.treasury.AllianceTreasuryAllDonationsTabDeserializer;
import app.entity.treasury.AllianceTreasuryDonateTabDeserializer;

import app.parse.inventory.InventoryChestTabParser;
import app.parse.inventory.ClaimedChestParser;
import app.parse.inventory.ImperialItemsBaseParser;
import app.parse.inventory.InventoryItemsTabParser;

import app.network.alliance.AllianceDiplomacyCurrentDeserializer;
import app.network.alliance.AllianceDiplomacyReceivedSentDeserializer;
import app.network.alliance.SetStandingDeserializer;

import app.alliance.tax2.PelnoViaLogDeserializer;
import app.alliance.tax2.PelnoViaChangeDeserializer;

import app.alliance5.CreateAllianceParser;
import app.alliance5.CreateJoinAllianceParser;

import app.json.alliance.AllianceArmyDonationsParser;

import app.alliance.json.AllianceStatisticsDeserializer;

import app.alliance6.AllianceElectionsDeserializer;

import news2.NewsCurrentAdapter;
import news2.NewsArchiveListAdapter;
import news2.MarkAsReadAdapter;
import news2.NewsArchiveAdapter;

import app.tavern.TavernLoadBuyTicketsDeserializer;
import app.tavern.TavernCurrentTicketsDeserializer;
import app.tavern.TavernOldTicketsDeserializer;
import app.tavern.TavernHomeMenuDeserializer;

import logout.LogoutDeserializer;

import app.json.deserializers.ElvetorEntityDeserializer;

import app.sylatra.SylaTraDeserializer;

import app.json2.DeferredDiamondsDeserializer;

import api.parsers.offers.BigThreePromotionDeserializer;
import api.parsers.offers.DrawingDownOfferDeserializer;
import api.parsers.offers.SpecialOfferDeserializer;
import api.parsers.offers.TutorialFirstOfferDeserializer;

import app.parser.DorviDexAttackAdapter;
import app.parser.DorviDexBattleHistoryAdapter;
import app.parser.DorviDexRewardsDeserializer;
import app.parser.DorviDexRankingAdapter;

import specialoffers2.SpecialOffersDeserializer;

import app.calendar.CalendarEraDeserializer;

import governments.GovernmentsDeserializer;
import governments.BonusEffectsDeserializer;

import app.event.json.SpecialEventDeserializer;

import events.EventEntityDeserializer;

import app.gdpr.MarketingParser;
import app.gdpr.PrivacyParser;
import app.gdpr.RecordEmailParser;

import app.help.json.AskPlayerQuestionsDeserializer;
import app.help.json.ContactUsDeserializer;
import app.help.json.ContactUsHelpShiftDeserializer;
import app.help.json.FAQDeserializer;
import app.help.json.HelpHomeDeserializer;
import app.help.json.ViewTicketDeserializer;

import app.cydario.TechCalcDeserializer;
import app.cydario.TechCalcCalculationDeserializer;
import app.cydario.CydaRioTabDeserializer;
import app.cydario.CydaRioDeserializer;
import app.cydario.CydaRioRequirementsDeserializer;

import app.throne.parse.PelveTorEvolutionAdapter;

import viber2.ChallengeFriendAdapter;
import viber2.InviteFriendAdapter;
import viber2.InviteProgressAdapter;
import viber2.RankingAdapter;
import viber2.ViberMessageAdapter;

import app.animation2.FlaAnimationDeserializer;

import app.barbarian.parsing.BarbarianSpecialOfferClaimedDeserializer;
import app.barbarian.parsing.BarbarianThreatDeserializer;

import app.dailyquests.DailyQuestsParser;
import app.dailyquests.WheelOfFortuneParser;
import app.dailyquests.WheelOfFortuneSpinParser;

import app.common.parse.SimpleResourcesDeserializer;
import app.common.parse.RequestResultDeserializer;
import app.common.parse.RequestSuccessfulResultDeserializer;

import tournament2.TournamentProgressDeserializer;
import tournament2.TournamentRankingDeserializer;
import tournament2.TournamentsDeserializer;

import app.fyber.FyberEntityParser;

import app.inventory.LorroVioEntityDeserializer;

import app.polls.PollsEntityDeserializer;

import app.caldevex.CreatedManDeserializer;
import org.pelrirel.android.v6.f.s.creategreatpeople.AlveVioDeserializer;

import app.parser.lannetra.LanneTraDeserializer;

import app.deserializers.ScoutingAttackDeserializer;
import app.deserializers.SendMeldeNorDeserializer;
import app.deserializers.EvlaViaDeserializer;

import youtube2.YoutubeMessagesDeserializer;

import app.valdaRix.ValdaRixDeserializer;

import lorlezo.LorleZoGeneralTabParser;
import lorlezo.LorleZoDonateTabParser;
import lorlezo.LorleZoBonusesTabEntityParser;
import lorlezo.LorleZoRewardsTabEntityParser;
import lorlezo.LorleZoPackageParser;

import app.json.farms.FarmsCurrentEntityDeserializer;
import app.json.farms.FarmsEmpireEntityDeserializer;

import houses.HousesCurrentAdapter;
import houses.HousesEmpireAdapter;

import app.reward.parse.OnlineClaimedRewardAdapter;
import app.reward.parse.OnlineRewardV6Adapter2;
import app.reward.parse.OnlineRewardAdapter;

import app.nomads.NomadsRulesParser;
import app.nomads.NomadsRewardsParser;
import app.nomads.NomadsScheduleParser;
import app.nomads.NomadsMainRankingParser;
import app.nomads.NomadsSpecialRankingDeserializer;

import solbeto.ApplyFormDeserializer;
import solbeto.CandidatesDeserializer;
import solbeto.CandidateLogDeserializer;

import org.pelrirel.android.v6.gson.commandcenter.simulator.ArmyInfoEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.simulator.GeneralInfoIEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.simulator.SimulationEntityParser;

import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageAllianceHoldingParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageCastleParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageScoutingDeserializer;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageHoldingDeserializer;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageLastReportDeserializer;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageAllianceEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.CounterEspionageEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.SendSpiesNPCParser;

import org.pelrirel.android.v6.parser.tutorial.step.BuildTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.NPCTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.ResearchTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.SpyNPCTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.UserTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.VillageBuildingTutorialStepParser;

import org.pelrirel.android.v6.parser.tutorial.RewardDataParser;
import org.pelrirel.android.v6.parser.tutorial.UserDataParser;
import org.pelrirel.android.v6.parser.tutorial.NPCDataParser;
import org.pelrirel.android.v6.parser.tutorial.TutorialResponseParser;

import org.pelrirel.android.v6.gson.vaillage.VillageParser;
import org.pelrirel.android.v6.gson.vaillage.StfConnectDeserializer;

import org.pelrirel.android.v6.gson.festivals.FestivalsParser;

import org.pelrirel.android.v6.gson.quests.QuestsParser;
import org.pelrirel.android.v6.gson.quests.QuestNavigationParser;
import org.pelrirel.android.v6.f.quests.AchievementsDeserializer;
import org.pelrirel.android.v6.gson.quests.AchievementItemParser;

import org.pelrirel.android.v6.gson.shop.ShopHotEntityParser;
import org.pelrirel.android.v6.gson.shop.ShopRegularParser;
import org.pelrirel.android.v6.gson.shop.ShopItemParser;
import org.pelrirel.android.v6.gson.shop.ImperialItemDeserializer;
import org.pelrirel.android.v6.gson.shop.BMResourceEntityParser;
import org.pelrirel.android.v6.gson.shop.BMUnitsEntityParser;
import org.pelrirel.android.v6.gson.shop.BMHealerEntityParser;

import org.pelrirel.android.v6.gson.crafting.CraftingEntityParser;
import org.pelrirel.android.v6.gson.crafting.RelicInfoParser;
import org.pelrirel.android.v6.gson.crafting.RelicParser;
import org.pelrirel.android.v6.gson.crafting.RelicsEntityParser;
import org.pelrirel.android.v6.gson.crafting.TotemParser;
import org.pelrirel.android.v6.gson.crafting.ScrapEntityParser;
import org.pelrirel.android.v6.gson.crafting.ScrapInfoEntityParser;

import org.pelrirel.android.v6.gson.commandcenter.template.TemplateEntityDeserializer;
import org.pelrirel.android.v6.gson.commandcenter.template.ArmyPresetsDeserializer;
import org.pelrirel.android.v6.gson.commandcenter.template.TemplatesListDeserializer;

import org.pelrirel.android.v6.gson.sanctuaries.SanctuaryEntityParser;

import org.pelrirel.android.v6.gson.evderix.EvderixPurchaseParser;
import org.pelrirel.android.v6.gson.evderix.EvderixUpgradeParser;

/**
 * Has only static members and is declared final, so callers reach the shared Gson through
 * EntityGson.getGson(), or build an independent one with createGson(), without creating or
 * subclassing EntityGson. No per-instance state exists anywhere in it.
 */
public final class EntityGson {


    /**
     * Holds the instance getGson hands out. It stays null until the first getGson call. Because it
     * is public and not final, any code can read it before then and get null, or replace it.
     * Callers that need a ready instance should go through getGson instead of reading this field.
     */
    public static Gson gson;


    /**
     * Every call builds a new, independent Gson with new adapter objects and repeats every
     * allocation below; only getGson stores one for reuse. Two calls therefore give two Gson
     * objects that share no adapter instance, so any state an adapter keeps in its fields is
     * separate between them.
     */
    public static Gson createGson() {

        // The builder is local, so adapters registered in one call never reach another call's
        // Gson. registerTypeAdapter accepts only objects implementing JsonSerializer,
        // JsonDeserializer, InstanceCreator or TypeAdapter. Gson rejects anything else with
        // IllegalArgumentException at that registration, which makes createGson, and with it the
        // first getGson, fail. A new adapter class must implement one of these interfaces before
        // it can be added here.
        GsonBuilder gsonBuilder = new GsonBuilder();

        // MessageParser, ConfirmationEntityParser and ErrorParser have no import, so Java resolves
        // them as classes of this same package, app.json. registerTypeAdapter binds an adapter to
        // the exact class given. A subclass of Message is not covered and is read by reflection
        // unless it gets its own line here; covering subclasses would need
        // registerTypeHierarchyAdapter instead.
        gsonBuilder.registerTypeAdapter(Message.class, new MessageParser());
        // MessageEntity, from the map package, is a different class from Message. The class passed
        // to fromJson alone selects the adapter, so a response read as MessageEntity never reaches
        // MessageParser, and the reverse holds too.
        gsonBuilder.registerTypeAdapter(MessageEntity.class, new MessageEntityDeserializer());
        gsonBuilder.registerTypeAdapter(ConfirmationMessageEntity.class, new ConfirmationEntityParser());
        // Error is written with its full package because an unqualified Error resolves to
        // java.lang.Error, which every Java file imports implicitly. Writing it short would bind
        // ErrorParser to the JVM error class and leave the program's own Error class parsed by
        // reflection.
        gsonBuilder.registerTypeAdapter(org.pelrirel.android.v6.mvc.entity.Error.class, new ErrorParser());
        // The class object given to TutorialDataParser's constructor and the class it is
        // registered for are the same. The diamond infers TutorialData as its type argument from
        // that argument. Any registration of this parser for another type has to change both
        // places together.
        gsonBuilder.registerTypeAdapter(TutorialData.class, new TutorialDataParser<>(TutorialData.class));
        // The trailing braces create an anonymous subclass of VillageBuildingTutorialStepParser.
        // At runtime its generic superclass records VillageBuildingTutorialStep as a concrete type
        // argument, in addition to the class object passed to the constructor. The other tutorial
        // step parsers that follow take no constructor argument and no type argument.
        gsonBuilder.registerTypeAdapter(VillageBuildingTutorialStep.class, new
                VillageBuildingTutorialStepParser<VillageBuildingTutorialStep>(VillageBuildingTutorialStep.class) {
                });
        // Each tutorial step class has its own parser, and matching is by exact class. A field or
        // list declared with a shared supertype of these steps therefore reaches none of them
        // unless that supertype has its own registration. Only values Gson is asked to read as one
        // concrete step class are routed here.
        gsonBuilder.registerTypeAdapter(HireTutorialStep.class, new HireTutorialStepParser());
        gsonBuilder.registerTypeAdapter(BuildTutorialStep.class, new BuildTutorialStepParser());
        gsonBuilder.registerTypeAdapter(ResearchTutorialStep.class, new ResearchTutorialStepParser());
        gsonBuilder.registerTypeAdapter(TrainingTutorialStep.class, new TrainingTutorialStepParser());
        gsonBuilder.registerTypeAdapter(NPCTutorialStep.class, new NPCTutorialStepParser());
        gsonBuilder.registerTypeAdapter(UserTutorialStep.class, new UserTutorialStepParser());
        gsonBuilder.registerTypeAdapter(SpyNPCTutorialStep.class, new SpyNPCTutorialStepParser());
        // RewardData, UserData and NPCData carry no Entity suffix but are registered like the
        // screen entities. Any parser that asks JsonDeserializationContext for one of them, and
        // any reflectively read class with a field of that exact type, goes through the matching
        // parser here instead of plain field mapping.
        gsonBuilder.registerTypeAdapter(RewardData.class, new RewardDataParser());
        gsonBuilder.registerTypeAdapter(UserData.class, new UserDataParser());
        gsonBuilder.registerTypeAdapter(NPCData.class, new NPCDataParser());
        // TutorialResponseEntity and TutorialData are separate classes with separate parsers.
        // Which one runs depends only on the class the caller passes to fromJson, so a tutorial
        // response must be requested with the class whose format it has.
        gsonBuilder.registerTypeAdapter(TutorialResponseEntity.class, new TutorialResponseParser());
        // When an adapter implements JsonDeserializer, Gson wraps it so that a JSON null for the
        // registered class yields null without calling the deserializer. Those deserializers are
        // never handed a JSON null for their own type. An adapter that is itself a TypeAdapter
        // gets no such wrapping and must handle null tokens on its own.
        gsonBuilder.registerTypeAdapter(LoginEntity.class, new LoginDeserializer());
        // VillageEntity and StfConnectEntity, registered at the end of the method, share the
        // village entity package and take their adapters from gson.vaillage. Registrations for
        // different classes do not interact, so their position in this list has no effect on
        // parsing.
        gsonBuilder.registerTypeAdapter(VillageEntity.class, new VillageParser());
		// The town hall and build screen entities use three parsers from app.build.
		// BuildScreenPricesEntity and BuildingInfoEntity, from the same build entity package, are
		// registered much further down with parsers from that same package. A change to build
		// parsing may need all five lines checked.
		gsonBuilder.registerTypeAdapter(TownHallAllConstructionsEntity.class, new TownHallAllConstructionsParser());
		gsonBuilder.registerTypeAdapter(BuildScreenEntity.class, new BuildScreenEntityParser());
		gsonBuilder.registerTypeAdapter(TownHallHomeEntity.class, new TownHallHomeParser());
        // Barracks home and disband use deserializers from app.barracks3, while recruit, trainings
        // and upgrade use parsers from parser.barracks. All five are bound by exact class, so a
        // new barracks class needs its own line here, or Gson reads it by reflection.
        gsonBuilder.registerTypeAdapter(BarracksHomeScreenEntity.class, new BarracksHomeScreenDeserializer());
        gsonBuilder.registerTypeAdapter(BarracksRecruitEntity.class, new BarracksRecruitParser());
        gsonBuilder.registerTypeAdapter(BarracksDisbandEntity.class, new BarracksDisbandDeserializer());
        gsonBuilder.registerTypeAdapter(BarracksTrainingsEntity.class, new BarracksTrainingsParser());
        gsonBuilder.registerTypeAdapter(BarracksUpgradeEntity.class, new BarracksUpgradeParser());
        // Resources, farms and houses each come as a pair of classes, one for the current province
        // or holding and one for the whole empire, and each class has its own adapter. A response
        // must be read with the class of its own scope, because the adapter of the other scope is
        // never consulted for it.
        gsonBuilder.registerTypeAdapter(ResourcesCurrentProvinceEntity.class,
                new CurrentProvinceResourcesDeserializer());
        gsonBuilder.registerTypeAdapter(ResourcesAllProvincesEntity.class,
                new AllProvincesResourcesDeserializer());
        gsonBuilder.registerTypeAdapter(FarmsCurrentEntity.class,
                new FarmsCurrentEntityDeserializer());
        gsonBuilder.registerTypeAdapter(FarmsEmpireEntity.class,
                new FarmsEmpireEntityDeserializer());
        gsonBuilder.registerTypeAdapter(HousesCurrentEntity.class,
                new HousesCurrentAdapter());
        gsonBuilder.registerTypeAdapter(HousesEmpireEntity.class,
                new HousesEmpireAdapter());
        // The map search tabs map one class to one adapter of the matching name from
        // app.mapsearch2. Each adapter object is created once per createGson call and then serves
        // every parse done through that Gson. Any value an adapter keeps in a field therefore
        // carries over from one response to the next.
        gsonBuilder.registerTypeAdapter(MapSearchTabDetailsEntity.class, new MapSearchTabDetailsAdapter());
        gsonBuilder.registerTypeAdapter(MapSearchTabMyAllianceEntity.class, new MapSearchTabMyAllianceAdapter());
        gsonBuilder.registerTypeAdapter(MapSearchTabScoutingEntity.class, new MapSearchTabScoutingAdapter());
        gsonBuilder.registerTypeAdapter(MapSearchPlayersEntity.class, new MapSearchPlayersAdapter());
        gsonBuilder.registerTypeAdapter(MapSearchPlayersAndAlliancesEntity.class,
                new MapSearchPlayersAndAlliancesAdapter());
        gsonBuilder.registerTypeAdapter(MapSearchIndependentEntity.class, new MapSearchIndependentDeserializer());
        // Personal and shared bookmarks are distinct classes with distinct deserializers from
        // bookmarks2. Reading a shared bookmarks response as PersonalBookmarksEntity would apply
        // the personal deserializer's expectations to it, so callers must pick the class that
        // matches the list they asked for.
        gsonBuilder.registerTypeAdapter(PersonalBookmarksEntity.class, new PersonalBookmarksDeserializer());
        gsonBuilder.registerTypeAdapter(SharedBookmarksEntity.class, new SharedBookmarksDeserializer());
        // Alliance castle, influence castles and rally point take deserializers from the
        // possessions package. NpcEntity and BarbarianCampEntity, from the same entity package,
        // are registered further down with possessions deserializers too. Since each line targets
        // a different class, the split changes nothing about which adapter Gson picks.
        gsonBuilder.registerTypeAdapter(AllianceCastleEntity.class, new AllianceCastleDeserializer());
        gsonBuilder.registerTypeAdapter(InfluenceCastlesEntity.class, new InfluenceCastlesDeserializer());
        gsonBuilder.registerTypeAdapter(RallyPointEntity.class, new RallyPointDeserializer());
        // My, ally and enemy dormelix views are separate classes with separate parsers, so a change
        // to one view's format does not affect the other two.
        gsonBuilder.registerTypeAdapter(MyDormelixEntity.class, new MyDormelixParser());
        gsonBuilder.registerTypeAdapter(AllyDormelixEntity.class, new AllyDormelixParser());
        gsonBuilder.registerTypeAdapter(EnemyDormelixEntity.class, new EnemyDormelixParser());
        // DormelixTributeEntity is bound here and bound again further down, to another instance of
        // the same parser class. The later registration is the one Gson consults for this type.
        gsonBuilder.registerTypeAdapter(DormelixTributeEntity.class, new DormelixTributeParser());
        // The holding dialog and the under-construction view from the personal possessions package
        // have separate deserializers. Both are matched by exact class, so a holding that is still
        // being built must be requested as UnderConstructionEntity to reach its own deserializer.
        gsonBuilder.registerTypeAdapter(MyHoldingDialogEntity.class, new MyHoldingDialogDeserializer());
        gsonBuilder.registerTypeAdapter(UnderConstructionEntity.class, new UnderConstructionDeserializer());
        // The user name, password, e-mail and language entities of the registration package each
        // have their own parser from app.login.deserializers. RegisterNewPlayerEntity, from the
        // same entity package, is registered after the temple entries with that package's parser.
        // A change to how registration responses are read therefore stays within
        // app.login.deserializers.
        gsonBuilder.registerTypeAdapter(LoginRegistrationUserEntity.class, new LoginRegistrationUserParser());
        gsonBuilder.registerTypeAdapter(LoginRegistrationPassEntity.class, new LoginRegistrationPassParser());
        gsonBuilder.registerTypeAdapter(LoginRegistrationEmailEntity.class, new LoginRegistrationEmailParser());
        gsonBuilder.registerTypeAdapter(LoginLanguageEntity.class, new LoginLanguageParser());
        // The forgot-password, ZalbeTec, language change and guest registration entities use
        // deserializers from entity.json, the package of LoginDeserializer. They are registered at
        // different points in the list, so a search for that package here finds several separate
        // lines.
        gsonBuilder.registerTypeAdapter(LoginForgotPasswordEntity.class, new LoginForgotPasswordDeserializer());
        gsonBuilder.registerTypeAdapter(ZalbeTecEntity.class, new ZalbeTecDeserializer());
        gsonBuilder.registerTypeAdapter(ZendaZoEntity.class, new ZendaZoParser());
        gsonBuilder.registerTypeAdapter(TempleHistoryEntity.class, new TempleHistoryEntityDeserializer());
        gsonBuilder.registerTypeAdapter(TempleChestsEntity.class, new TempleChestsEntityDeserializer());
        gsonBuilder.registerTypeAdapter(TempleChooseGiftEntity.class, new TempleChooseGiftEntityDeserializer());
        // Second registration for DormelixTributeEntity. Gson consults adapters registered later
        // before earlier ones. For this type, the parser object created here is the one that runs.
        // A different tribute parser placed only on the earlier line would never run, so the two
        // lines must stay in agreement.
        gsonBuilder.registerTypeAdapter(DormelixTributeEntity.class, new DormelixTributeParser());
        gsonBuilder.registerTypeAdapter(RegisterNewPlayerEntity.class, new RegisterNewPlayerParser());
        gsonBuilder.registerTypeAdapter(ChangeLanguageEntity.class, new ChangeLanguageDeserializer());
        // SettingsEntity, ConfirmEmailEntity, ChangePasswordEntity, CouncilOfPrincipalsEntity,
        // RelocationEntity, OtherSettingsEntity and TermsOfUseEntity use parsers from
        // app.settings.json. ChangeUsernameEntity, registered near the end, uses that package's
        // deserializer. Each settings class is bound separately, so a new settings class needs its
        // own line.
        gsonBuilder.registerTypeAdapter(SettingsEntity.class, new SettingsParser());
        // FriendInviteEntity and BlockListEntity live in settings subpackages, but their
        // deserializers come from the top-level invite and blocklist packages, not from
        // app.settings.json. Changes to their parsing belong in those two packages.
        gsonBuilder.registerTypeAdapter(FriendInviteEntity.class, new FriendInviteDeserializer());
        gsonBuilder.registerTypeAdapter(ConfirmEmailEntity.class, new ConfirmEmailParser());
        gsonBuilder.registerTypeAdapter(ChangePasswordEntity.class, new ChangePasswordParser());
        gsonBuilder.registerTypeAdapter(BlockListEntity.class, new BlockListDeserializer());
        gsonBuilder.registerTypeAdapter(CouncilOfPrincipalsEntity.class, new CouncilOfPrincipalsParser());
        // The three Solbelia classes, the invite, SolbeliaEntity itself and the log, each map to
        // their own deserializer from app.solbelia. A log response read as SolbeliaEntity would go
        // through the wrong deserializer, since only the requested class decides.
        gsonBuilder.registerTypeAdapter(SolbeliaInviteEntity.class, new SolbeliaInviteEntityDeserializer());
        gsonBuilder.registerTypeAdapter(SolbeliaEntity.class, new SolbeliaEntityDeserializer());
        gsonBuilder.registerTypeAdapter(SolbeliaLogEntity.class, new SolbeliaLogEntityDeserializer());
        gsonBuilder.registerTypeAdapter(RelocationEntity.class, new RelocationParser());
        // GlobalMapEntity and GlobalMapImagesEntity are parsed by separate deserializers from
        // map.parser. Each fromJson call yields one object of the requested class, so map data and
        // map image data come back as two objects from two calls.
        gsonBuilder.registerTypeAdapter(GlobalMapEntity.class, new MapEntityDeserializer());
        gsonBuilder.registerTypeAdapter(GlobalMapImagesEntity.class, new MapImagesDeserializer());
        // SearchAbandonedDefaultEntity reuses MapSearchPlayersAdapter, through a second instance,
        // instead of an adapter of its own. Gson's fromJson(json, Class) casts whatever the
        // adapter returns to the requested class. For this registration, that adapter must
        // therefore return a SearchAbandonedDefaultEntity, and any edit to it affects both this
        // class and MapSearchPlayersEntity.
        gsonBuilder.registerTypeAdapter(SearchAbandonedDefaultEntity.class, new MapSearchPlayersAdapter());
        gsonBuilder.registerTypeAdapter(SearchHoldingsAllianceEntity.class, new SearchHoldingsAllianceDeserializer());
        // SearchRallyPointsEnemyEntity likewise reuses SearchHoldingsAllianceDeserializer, which
        // the previous line binds to SearchHoldingsAllianceEntity. The same cast rule applies, so
        // the object it returns for this registration must be a SearchRallyPointsEnemyEntity, and
        // both classes depend on whatever format that one deserializer reads.
        gsonBuilder.registerTypeAdapter(SearchRallyPointsEnemyEntity.class, new SearchHoldingsAllianceDeserializer());
        // The annex flow binds six classes, the screen dispatcher, terrains, modifiers,
        // AnnexAnnexEntity, province and city, to six different adapters from app.annex.json. Each
        // of those adapter classes serves only its one class here, so changing one touches no
        // other annex response.
        gsonBuilder.registerTypeAdapter(AnnexScreenDispatcherEntity.class, new AnnexScreenDispatcherDeserializer());
        gsonBuilder.registerTypeAdapter(AnnexTerrainsEntity.class, new AnnexTerrainsParser());
        gsonBuilder.registerTypeAdapter(AnnexModifiersEntity.class, new AnnexModifiersDeserializer());
        gsonBuilder.registerTypeAdapter(AnnexAnnexEntity.class, new AnnexDeserializer());
        gsonBuilder.registerTypeAdapter(AnnexProvinceEntity.class, new AnnexProvinceDeserializer());
        gsonBuilder.registerTypeAdapter(AnnexCityEntity.class, new AnnexCityDeserializer());
        // The found group has terrains and modifiers classes plus colony, military point and
        // commercial point. The destroy group that follows has colony, military point, commercial
        // point and rally point, with no terrains or modifiers class. Each of these nine classes
        // has a distinct adapter class, so a colony that is being founded and one that is being
        // destroyed are read by different code.
        gsonBuilder.registerTypeAdapter(FoundTerrainsEntity.class, new FoundTerrainsDeserializer());
        gsonBuilder.registerTypeAdapter(FoundColonyEntity.class, new FoundColonyDeserializer());
        gsonBuilder.registerTypeAdapter(FoundModifiersEntity.class, new FoundModifiersDeserializer());
        gsonBuilder.registerTypeAdapter(FoundMilitaryPointEntity.class, new FoundMilitaryPointDeserializer());
        gsonBuilder.registerTypeAdapter(FoundCommersialPointEntity.class, new FoundCommersialPointDeserializer());
        gsonBuilder.registerTypeAdapter(DestroyColonyEntity.class, new DestroyColonyDeserializer());
        gsonBuilder.registerTypeAdapter(DestroyMilitaryPointEntity.class, new DestroyMilitaryPointDeserializer());
        gsonBuilder.registerTypeAdapter(DestroyCommersialPointEntity.class, new DestroyCommersialPointDeserializer());
        gsonBuilder.registerTypeAdapter(DestroyRallyPointEntity.class, new DestroyRallyPointDeserializer());
        gsonBuilder.registerTypeAdapter(FestivalsEntity.class, new FestivalsParser());
        gsonBuilder.registerTypeAdapter(TerrainEntity.class, new TerrainEntityParser());
        gsonBuilder.registerTypeAdapter(WelbeRixEntity.class, new WelbeRixDeserializer());
        gsonBuilder.registerTypeAdapter(DiamondsDonateEntity.class, new DiamondsDonateDeserializer());
        gsonBuilder.registerTypeAdapter(ImperialRoadEntity.class, new ImperialRoadDeserializer());
        gsonBuilder.registerTypeAdapter(RoadsItinerariesEntity.class, new RoadsItinerariesDeserializer());
        // Premium classes mostly use adapters from app.parsers.premium.
        // PremiumActivateExtendEntity instead uses PremiumActivateExtendParser from
        // org.pelrirel.android.v6.premium.parsers. A change that spans all premium parsing
        // therefore has to be made in both packages.
        gsonBuilder.registerTypeAdapter(PremiumHomeEntity.class, new PremiumHomeParser());
        gsonBuilder.registerTypeAdapter(VacantionModEntity.class, new VacantionModDeserializer());
        gsonBuilder.registerTypeAdapter(HolidayProtectionEntity.class, new HolidayProtectionParser());
        gsonBuilder.registerTypeAdapter(PremiumActivateExtendEntity.class, new PremiumActivateExtendParser());
        gsonBuilder.registerTypeAdapter(ResourceCasketsEntity.class, new ResourceCasketsDeserializer());
        gsonBuilder.registerTypeAdapter(TenHoursIncomeEntity.class, new TenHoursIncomeDeserializer());
        gsonBuilder.registerTypeAdapter(FortyEightHoursIncomeEntity.class, new FortyEightHoursIncomeParser());
        gsonBuilder.registerTypeAdapter(PremiumBuyDiamondsEntity.class, new PremiumBuyDiamondsParser());
        // AllianceHomeEntity and AllianceInviteEntity, registered further down, both use parsers
        // from jaldalor. Those are the only two classes bound to that package here.
        gsonBuilder.registerTypeAdapter(AllianceHomeEntity.class, new AllianceHomeParser());
        // Wonders list and a single wonder are distinct classes, and the wonders ranking has its
        // own RankingWondersDeserializer further down. This registry never routes one of the three
        // to another's adapter.
        gsonBuilder.registerTypeAdapter(WondersListEntity.class, new WondersListDeserializer());
        gsonBuilder.registerTypeAdapter(WonderEntity.class, new WonderDeserializer());
        // Market sell, buy, my offers and merchant use deserializers from the market package.
        // ExchangeEntity, from the same market entity package, is registered near the end with
        // that package's ExchangeDeserializer. A change across the whole market therefore involves
        // lines at both places.
        gsonBuilder.registerTypeAdapter(MarketSellEntity.class, new MarketSellDeserializer());
        gsonBuilder.registerTypeAdapter(MarketBuyEntity.class, new MarketBuyDeserializer());
        gsonBuilder.registerTypeAdapter(MyOffersEntity.class, new MyOffersDeserializer());
        gsonBuilder.registerTypeAdapter(MerchantEntity.class, new MerchantDeserializer());
        // NpcEntity comes from the alliance possessions package grouped above. Its position here
        // has no effect, because Gson looks adapters up by class, not by the order of
        // registration, whenever a class is registered only once.
        gsonBuilder.registerTypeAdapter(NpcEntity.class, new NpcDeserializer());
        // The ValdeNix view and its claim result are two classes. Requesting ValdeNixClaimEntity
        // for a claim response is what selects ValdeNixClaimDeserializer, because no adapter here
        // inspects the JSON to choose a class.
        gsonBuilder.registerTypeAdapter(ValdeNixEntity.class, new ValdeNixDeserializer());
        gsonBuilder.registerTypeAdapter(ValdeNixClaimEntity.class, new ValdeNixClaimDeserializer());
        gsonBuilder.registerTypeAdapter(PromoBonusesEntity.class, new PromoBonusesDeserializer());
        // Mission classes are registered at several points in this list. MissionsEntity uses a
        // deserializer from app.json.missions, MissionCancelEntity one from
        // org.pelrirel.android.v6.f.missions.details, and the ally, personal, details and alliance
        // classes use adapters from app.missions.parse. Each class has its own adapter.
        gsonBuilder.registerTypeAdapter(MissionsEntity.class, new MissionsEntityDeserializer());
        gsonBuilder.registerTypeAdapter(MissionsAllyEntity.class, new MissionsAllyDeserializer());
        gsonBuilder.registerTypeAdapter(MapSearchByFilterEntity.class, new MapSearchByFilterDeserializer());
        // SearchPlayerEntity, SearchAllianceEntity and SearchPlayerAndAllianceEntity, from the
        // search package, differ from SearchPlayersEntity, from map.search, which uses
        // SearchPlayersDeserializer. The singular and plural names select different adapters, so
        // importing the wrong class silently changes which parser runs.
        gsonBuilder.registerTypeAdapter(SearchPlayerEntity.class, new SearchPlayerEntityParser());
        gsonBuilder.registerTypeAdapter(SearchAllianceEntity.class, new SearchAllianceEntityParser());
        gsonBuilder.registerTypeAdapter(SearchPlayerAndAllianceEntity.class, new SearchPlayerAndAllianceEntityParser());
        gsonBuilder.registerTypeAdapter(SearchPlayersEntity.class, new SearchPlayersDeserializer());
        // One class and one deserializer serve the holdingsAllyEnemy package, unlike the dormelix
        // views above, which keep a separate class and parser for my, ally and enemy. A change
        // here affects ally and enemy holdings together.
        gsonBuilder.registerTypeAdapter(AllyEnemyHoldingsEntity.class, new AllyEnemyHoldingsDeserializer());
        gsonBuilder.registerTypeAdapter(AllianceInviteEntity.class, new AllianceInviteParser());
        gsonBuilder.registerTypeAdapter(OtherSettingsEntity.class, new OtherSettingsParser());
        // Family tree classes use deserializers from app.meldenor.json, except OffspringsEntity
        // and EmperorEntity, whose deserializers come from org.pelrirel.android.v6.f.s.familytree.
        // EmperorEntity is imported beside its deserializer, not among the other entity imports.
        gsonBuilder.registerTypeAdapter(FamilyTreeEntity.class, new FamilyTreeDeserializer());
        gsonBuilder.registerTypeAdapter(CourtEntity.class, new CourtDeserializer());
        gsonBuilder.registerTypeAdapter(PendingEntity.class, new PendingDeserializer());
        gsonBuilder.registerTypeAdapter(RelativesEntity.class, new RelativesDeserializer());
        gsonBuilder.registerTypeAdapter(OffspringsEntity.class, new OffspringsDeserializer());
        gsonBuilder.registerTypeAdapter(EmperorEntity.class, new EmperorDeserializer());
        // MarryAbroadEntity and MarriagesEntity, from the marriages package, use app.json.meldenor
        // deserializers. MarryEntity and DoMarryEntity, from the familytree package, use
        // app.meldenor.json ones. The two package names differ only in the order of their parts,
        // so edits must target the right one.
        gsonBuilder.registerTypeAdapter(MarryAbroadEntity.class, new MarryAbroadEntityDeserializer());
        gsonBuilder.registerTypeAdapter(MarryEntity.class, new MarryDeserializer());
        gsonBuilder.registerTypeAdapter(DoMarryEntity.class, new DoMarryDeserializer());
        gsonBuilder.registerTypeAdapter(PalaceHomeEntity.class, new PalaceHomeParser());
        gsonBuilder.registerTypeAdapter(MarriagesEntity.class, new MarriagesEntityDeserializer());
        // ProfileTabEntity, GeneralGovernorTabEntity and LevelUpEntity, from meldenor.profile, use
        // quadetec deserializers. MyProfileTabEntity is a different class from the profile package
        // and is parsed by ProfileParser, so the two profile tab classes never share an adapter.
        gsonBuilder.registerTypeAdapter(ProfileTabEntity.class, new ProfileTabDeserializer());
        gsonBuilder.registerTypeAdapter(ZalraNoEntity.class, new ZalraNoDeserializer());
        gsonBuilder.registerTypeAdapter(GeneralGovernorTabEntity.class, new GeneralGovernorTabDeserializer());
        // MyProfileTabEntity, MyProfileUpdateDescriptionEntity, PlayerIgnoredEntity,
        // IgnoredUsersEntity and AvatarsEntity all take their adapters from the package named
        // ignore, though they are registered at several points in the list. A change to profile or
        // ignore-list parsing goes to that package.
        gsonBuilder.registerTypeAdapter(MyProfileTabEntity.class, new ProfileParser());
        gsonBuilder.registerTypeAdapter(MyProfileUpdateDescriptionEntity.class, new ProfileDescriptionDeserializer());
        gsonBuilder.registerTypeAdapter(LevelUpEntity.class, new LevelUpDeserializer());
        // Ranking adapters come from app.ranking, except RankingWondersDeserializer, from
        // org.pelrirel.android.v6.f.ranking. Player and alliance rankings each have a list class
        // and a dialog class, so a dialog response must be requested as the dialog class to reach
        // the dialog adapter.
        gsonBuilder.registerTypeAdapter(RankingPlayersEntity.class, new RankingPlayersDeserializer());
        gsonBuilder.registerTypeAdapter(RankingPlayersDialogEntity.class, new RankingPlayersDialogDeserializer());
        gsonBuilder.registerTypeAdapter(RankingAlliancesEntity.class, new RankingAlliancesDeserializer());
        gsonBuilder.registerTypeAdapter(RankingAlliancesDialogEntity.class, new RankingAlliancesDialogDeserializer());
        gsonBuilder.registerTypeAdapter(RankingWondersEntity.class, new RankingWondersDeserializer());
        gsonBuilder.registerTypeAdapter(RankingSearchAllianceEntity.class, new RankingSearchAllianceDeserializer());
        // Governors and generals in defense each have a list class and a select class, and all
        // four are parsed by deserializers from app.parser.meldenor. The select pair is registered
        // a few lines further down, and each of the four stays bound to its own deserializer.
        gsonBuilder.registerTypeAdapter(GovernorsEntity.class, new GovernorsDeserializer());
        gsonBuilder.registerTypeAdapter(GeneralsInDefenseEntity.class, new GeneralsInDefenseDeserializer());
        gsonBuilder.registerTypeAdapter(MissionsPersonalEntity.class, new MissionsPersonalParser());
        gsonBuilder.registerTypeAdapter(MissionDetailsEntity.class, new MissionDetailsDeserializer());
        gsonBuilder.registerTypeAdapter(SelectGovernorEntity.class, new SelectGovernorDeserializer());
        gsonBuilder.registerTypeAdapter(SelectGeneralInDefenseEntity.class, new SelectGeneralInDefenseDeserializer());
        // CommandCenterDeserializer comes from app.commandcenter.json, the three attack parsers
        // from norsalor and SendCampaignDeserializer from campaign. AttackEntity,
        // AttackGeneralEntity and AttackStep2Entity are registered at three separate points, each
        // bound to its own parser, so each attack stage must be read with its own class.
        gsonBuilder.registerTypeAdapter(CommandCenterEntity.class, new CommandCenterDeserializer());
        gsonBuilder.registerTypeAdapter(AttackEntity.class, new AttackParser());
        gsonBuilder.registerTypeAdapter(MissionCancelEntity.class, new MissionCancelDeserializer());
        gsonBuilder.registerTypeAdapter(MissionsAllianceEntity.class, new MissionsAllianceDeserializer());
        // Espionage classes use adapters from org.pelrirel.android.v6.gson.commandcenter.spy.
        // SendSpiesRallyPointDeserializer, from spy.json, and ZennoVoDeserializer and
        // DrariZoTabParser, from app.adapters, are the only adapters for spy entity classes that
        // come from elsewhere.
        gsonBuilder.registerTypeAdapter(EspionageAllTabEntity.class, new EspionageAllTabDeserializer());
        gsonBuilder.registerTypeAdapter(SendSpiesProvinceEntity.class, new SendSpiesProvinceParser());
        gsonBuilder.registerTypeAdapter(SendCampaignEntity.class, new SendCampaignDeserializer());
        // EspionageParser has no import and is named with its full package. It comes from the same
        // spy package as the parsers on the neighbouring lines, so it is found there, not in
        // app.json.
        gsonBuilder.registerTypeAdapter(EspionageEntity.class, new org.pelrirel.android.v6.gson.commandcenter.spy.EspionageParser());
        gsonBuilder.registerTypeAdapter(AggressorsEntity.class, new AggressorsDeserializer());
        gsonBuilder.registerTypeAdapter(AttackGeneralEntity.class, new AttackGeneralParser());
        // The TelviDex current, current holdings and current move classes use CurrentParser,
        // CurrentHoldingsParser and CurrentMoveParser from app.norbevo, whose short names do not
        // mention TelviDex. TelviDexDetailsEntity, near the end of the list, uses DetailsParser
        // from the same package.
        gsonBuilder.registerTypeAdapter(TelviDexCurrentEntity.class, new CurrentParser());
        gsonBuilder.registerTypeAdapter(TelviDexCurrentHoldingsEntity.class, new CurrentHoldingsParser());
        gsonBuilder.registerTypeAdapter(TelviDexCurrentMoveEntity.class, new CurrentMoveParser());
        // TelviDexHoldingsEntity is handled by HoldingsParser. The other move-army entities use
        // the sibling parsers from the same package.
        gsonBuilder.registerTypeAdapter(TelviDexHoldingsEntity.class, new HoldingsParser());
        gsonBuilder.registerTypeAdapter(TelviDexArmiesEntity.class, new ArmiesParser());
        gsonBuilder.registerTypeAdapter(AttackStep2Entity.class, new AttackStep2Parser());
        gsonBuilder.registerTypeAdapter(DeploymentEntity.class, new DeploymentEntityDeserializer());
        gsonBuilder.registerTypeAdapter(TaldarelEntity.class, new TaldarelParser());
        gsonBuilder.registerTypeAdapter(TaldarelHistoryEntity.class, new TaldarelHistoryParser());
        // Counter-espionage, holding, retreat, infiltrate, last report, mass espionage and
        // send-spies classes each map to a single adapter. RetreatSpiesEntity and
        // RetreatAllSpiesEntity, registered later, are parsed by different classes,
        // RetreatSpiesParser and RetreatAllSpiesParser, so a change to one retreat format leaves
        // the other untouched.
        gsonBuilder.registerTypeAdapter(CounterEspionageEntity.class, new CounterEspionageEntityParser());
        gsonBuilder.registerTypeAdapter(EspionageHoldingEntity.class, new EspionageHoldingDeserializer());
        gsonBuilder.registerTypeAdapter(RetreatSpiesEntity.class, new RetreatSpiesParser());
        gsonBuilder.registerTypeAdapter(InfiltrateSpiesEntity.class, new InfiltrateSpiesEntityParser());
        gsonBuilder.registerTypeAdapter(EspionageLastReportEntity.class, new EspionageLastReportDeserializer());
        gsonBuilder.registerTypeAdapter(MassEspionagePlayerEntity.class, new MassEspionagePlayerParser());
        gsonBuilder.registerTypeAdapter(MassEspionageAllianceEntity.class, new MassEspionageAllianceEntityParser());
        gsonBuilder.registerTypeAdapter(SendSpiesNPCEntity.class, new SendSpiesNPCParser());
        gsonBuilder.registerTypeAdapter(SendSpiesRallyPointEntity.class, new SendSpiesRallyPointDeserializer());
        gsonBuilder.registerTypeAdapter(EspionageNPCEntity.class, new EspionageNPCDeserializer());
        gsonBuilder.registerTypeAdapter(EspionageAllianceEntity.class, new EspionageAllianceEntityParser());
        gsonBuilder.registerTypeAdapter(EspionageAllianceHoldingEntity.class, new EspionageAllianceHoldingParser());
        gsonBuilder.registerTypeAdapter(ZennoVoEntity.class, new ZennoVoDeserializer());
		gsonBuilder.registerTypeAdapter(EspionageCastleEntity.class, new EspionageCastleParser());
		gsonBuilder.registerTypeAdapter(EspionageScoutingEntity.class, new EspionageScoutingDeserializer());
		gsonBuilder.registerTypeAdapter(EconomyTaxesEntity.class, new EconomyTaxesParser());
		gsonBuilder.registerTypeAdapter(EconomyHappinessEntity.class, new EconomyHappinessParser());
        // Donating and disbanding an army use parsers from app.parse.donate and app.disband.
        // BarracksDisbandEntity above is a different class with its own deserializer, so the
        // command center disband and the barracks disband never share an adapter through this
        // registry.
        gsonBuilder.registerTypeAdapter(DonateArmyEntity.class, new DonateArmyParser());
        gsonBuilder.registerTypeAdapter(DisbandArmyEntity.class, new DisbandArmyParser());
		gsonBuilder.registerTypeAdapter(BankLoansTabEntity.class,new BankLoansTabDeserializer());
		gsonBuilder.registerTypeAdapter(BankDepositsTabEntity.class,new BankDepositsTabDeserializer());
		gsonBuilder.registerTypeAdapter(CaldeNorTransportEntity.class,new CaldeNorTransportDeserializer());
		gsonBuilder.registerTypeAdapter(CaldeNorGoldTransferEntity.class, new CaldeNorGoldTransferDeserializer());
		// PelveTor classes take adapters from five packages: app.throne3, app.pelvetor.json,
		// pelveTor, throne.hall.json and app.throne.specialresources. PelveTorEvolutionAdapter,
		// from app.throne.parse, is registered further down. No single package holds all PelveTor
		// parsing, so the binding lines here are the place to find each one.
		gsonBuilder.registerTypeAdapter(PelveTorEntity.class, new PelveTorDeserializer());
		gsonBuilder.registerTypeAdapter(PelveTorArmyEntity.class, new PelveTorArmyDeserializer());
		gsonBuilder.registerTypeAdapter(PelveTorBattlesEntity.class, new PelveTorBattlesAdapter());
		gsonBuilder.registerTypeAdapter(PelveTorEconomyCurrentHoldingEntity.class, new PelveTorEconomyCurrentHoldingDeserializer());
		gsonBuilder.registerTypeAdapter(PelveTorEconomyWholeEmpireEntity.class, new PelveTorEconomyWholeEmpireDeserializer());
		gsonBuilder.registerTypeAdapter(PelveTorSpecialResourcesEntity.class, new PelveTorSpecialResourcesDeserializer());
		// Messages home, private list and private conversation use parsers from
		// org.pelrirel.android.v6.messages, on separate lines interleaved with RalleNex and quests
		// entries. System message classes take their deserializers from galranor instead.
		gsonBuilder.registerTypeAdapter(MessagesHomeViewEntity.class, new MessagesHomeViewParser());
	    gsonBuilder.registerTypeAdapter(RalleNexResultEntity.class, new RalleNexResultDeserializer());
	    gsonBuilder.registerTypeAdapter(RalleNexArmiesEntity.class, new RalleNexArmiesDeserializer());
	    gsonBuilder.registerTypeAdapter(RalleNexGeneralsEntity.class, new RalleNexGeneralsDeserializer());
	    gsonBuilder.registerTypeAdapter(MessagesPrivateEntity.class, new MessagesPrivateParser());
	    // QuestsEntity and QuestNavigationEntity use parsers from gson.quests. AchievementsEntity,
	    // registered later, uses AchievementsDeserializer from f.quests, while its nested
	    // AchievementItem uses AchievementItemParser from gson.quests, so achievement parsing
	    // spans two packages.
	    gsonBuilder.registerTypeAdapter(QuestsEntity.class, new QuestsParser());
	    gsonBuilder.registerTypeAdapter(QuestNavigationEntity.class, new QuestNavigationParser());
	    gsonBuilder.registerTypeAdapter(MessagesPrivateConversationEntity.class, new MessagesPrivateConversationParser());
	    // Active wars use app.politics.activewars, PoliticsCallaLioEntity uses callalio, battles
	    // of the day and warrior of the day use app.politics.deserializers, and BrivaRix range
	    // uses brivarix. Each politics class is bound on its own line, and warrior of the day is
	    // registered much further down.
	    gsonBuilder.registerTypeAdapter(PoliticsActiveWarsEntity.class, new ActiveWarsDeserializer());
	    gsonBuilder.registerTypeAdapter(PoliticsCallaLioEntity.class, new PoliticsCallaLioDeserializer());
	    gsonBuilder.registerTypeAdapter(PoliticsBattlesOfTheDayEntity.class, new BattlesOfTheDayParser());
	    gsonBuilder.registerTypeAdapter(BrivaRixRangeEntity.class, new BrivaRixRangeAdapter());
	    // MessagesSystemEntity, MessagesSystemCategoryEntity and every kind-specific system
	    // message class registered over the following lines each have their own galranor
	    // deserializer. Gson never chooses a kind-specific class by itself, because
	    // registerTypeAdapter matches exact classes. The caller must request the class that
	    // matches the message kind.
	    gsonBuilder.registerTypeAdapter(MessagesSystemEntity.class, new MessagesSystemDeserializer());
	    gsonBuilder.registerTypeAdapter(MessagesSystemCategoryEntity.class, new MessagesSystemCategoryDeserializer());
	    gsonBuilder.registerTypeAdapter(NotebookListEntity.class, new NotebookListDeserializer());
	    gsonBuilder.registerTypeAdapter(NotebookEntity.class, new NotebookDeserializer());
	    gsonBuilder.registerTypeAdapter(CheckForAppropriatePersonEntity.class, new CheckForAppropriatePersonDeserializer());
	    gsonBuilder.registerTypeAdapter(MessagesSystemAutomobilizedArmyEntity.class, new MessagesSystemAutomobilizedArmyDeserializer());
	    gsonBuilder.registerTypeAdapter(ActivityLogEntity.class, new ActivityLogDeserializer());
	    gsonBuilder.registerTypeAdapter(TribuneAnnouncementsEntity.class, new TribuneAnnouncementsDeserializer());
	    // The alliance system message deserializers drop the MessagesSystem prefix:
	    // AllianceDonationDeserializer, AllianceArmyArrivalDeserializer,
	    // AllianceRelationsDeserializer and AllianceInvitationDeserializer. A search for the full
	    // entity class name will not find their adapters.
	    gsonBuilder.registerTypeAdapter(MessagesSystemAllianceDonationEntity.class, new AllianceDonationDeserializer());
	    gsonBuilder.registerTypeAdapter(MessagesSystemAllianceArmyArrivalEntity.class, new AllianceArmyArrivalDeserializer());
	    gsonBuilder.registerTypeAdapter(MessagesSystemArmyArrivalEntity.class, new MessagesSystemArmyArrivalDeserializer());
	    gsonBuilder.registerTypeAdapter(MessagesSystemExpansionEntity.class, new MessagesSystemExpansionDeserializer());
	    gsonBuilder.registerTypeAdapter(MessagesSystemBabysitInvitationEntity.class, new MessagesSystemBabysitInvitationDeserializer());
	    gsonBuilder.registerTypeAdapter(MessagesSystemAllianceRelationsEntity.class, new AllianceRelationsDeserializer());
	    gsonBuilder.registerTypeAdapter(MessagesSystemAllianceInvitationEntity.class, new AllianceInvitationDeserializer());
	    gsonBuilder.registerTypeAdapter(StartFreeWarEntity.class, new StartFreeWarDeserializer());
	    // UnsuccessfulDynastyEspionageDeserializer is imported apart from the other galranor
	    // deserializers but comes from the same package, galranor. Its name also drops the
	    // MessagesSystem prefix of its entity class.
	    gsonBuilder.registerTypeAdapter(MessagesSystemUnsuccessfulDynastyEspionageEntity.class, new UnsuccessfulDynastyEspionageDeserializer());
	    gsonBuilder.registerTypeAdapter(MessagesSystemBreakDynastyPeaceEntity.class, new MessagesSystemBreakDynastyPeaceDeserializer());
	    // Alliance member classes use alliance.json adapters: deserializers for WeldaTec and
	    // available positions, and parsers for economy, armies, assign to group, battles and
	    // groups. They are registered at scattered points among the treasury and diplomacy
	    // entries, so a member-related change may involve several separate lines.
	    gsonBuilder.registerTypeAdapter(WeldaTecEntity.class, new WeldaTecDeserializer());
	    // DalnoToEntity and DalnoToEditEntity are separate classes parsed by DalnoToParser and
	    // DalnoToEditParser from app.parse.alliance. An edit response must be read as
	    // DalnoToEditEntity to reach the edit parser.
	    gsonBuilder.registerTypeAdapter(DalnoToEntity.class, new DalnoToParser());
	    gsonBuilder.registerTypeAdapter(DalnoToEditEntity.class, new DalnoToEditParser());
	    // The alliance treasury donate and all-donations tabs use app.entity.treasury
	    // deserializers. The diamond treasury classes registered after them, from
	    // treasury.diamonds, use parsers from the treasury package. The two groups are kept apart
	    // by their entity packages, so a diamond tab read as a plain treasury class goes to the
	    // wrong adapter.
	    gsonBuilder.registerTypeAdapter(AllianceTreasuryDonateTabEntity.class, new AllianceTreasuryDonateTabDeserializer());
	    gsonBuilder.registerTypeAdapter(AllianceTreasuryAllDonationsTabEntity.class, new AllianceTreasuryAllDonationsTabDeserializer());
	    // Inventory chest, claimed chest, items tab and imperial items base use parsers from
	    // app.parse.inventory. The single ImperialItem class uses ImperialItemDeserializer from
	    // gson.shop, so the item class and the inventory classes are parsed by code in different
	    // packages.
	    gsonBuilder.registerTypeAdapter(InventoryChestTabEntity.class, new InventoryChestTabParser());
	    gsonBuilder.registerTypeAdapter(AllianceMemberEconomyEntity.class, new AllianceMemberEconomyParser());
	    // Current diplomacy, received and sent proposals, and SetStandingEntity use deserializers
	    // from app.network.alliance. Each is matched by exact class, so setting a standing and
	    // listing relations never go through the same adapter.
	    gsonBuilder.registerTypeAdapter(AllianceDiplomacyCurrentEntity.class, new AllianceDiplomacyCurrentDeserializer());
	    gsonBuilder.registerTypeAdapter(AllianceDiplomacyReceivedSentEntity.class, new AllianceDiplomacyReceivedSentDeserializer());
	    gsonBuilder.registerTypeAdapter(AllianceDiamondTreasuryQuotasTabEntity.class, new AllianceDiamondQuotasParser());
	    gsonBuilder.registerTypeAdapter(AllianceDiamondTreasuryActionsTabEntity.class, new AllianceDiamondActionsTabParser());
	    gsonBuilder.registerTypeAdapter(SetStandingEntity.class, new SetStandingDeserializer());
	    gsonBuilder.registerTypeAdapter(AvailablePositionsEntity.class, new AvailablePositionsDeserializer());
	    gsonBuilder.registerTypeAdapter(ClaimedChestEntity.class, new ClaimedChestParser());
	    gsonBuilder.registerTypeAdapter(AllianceDiamondTreasuryDiamondLogEntity.class, new AllianceDiamondLogParser());
	    gsonBuilder.registerTypeAdapter(AllianceMemberAmiesEntity.class, new AllianceMemberAmiesParser());
	    gsonBuilder.registerTypeAdapter(AllianceMemberAssignToGroupEntity.class, new AllianceMemberAssignToGroupParser());
	    gsonBuilder.registerTypeAdapter(PelnoViaLogEntity.class, new PelnoViaLogDeserializer());
	    gsonBuilder.registerTypeAdapter(PelnoViaChangeEntity.class, new PelnoViaChangeDeserializer());
	    gsonBuilder.registerTypeAdapter(AllianceDiamondTreasuryTotalEntity.class, new AllianceDiamondTotalParser());
	    gsonBuilder.registerTypeAdapter(AllianceMemberBattlesEntity.class, new AllianceMemberBattlesParser());
	    // CreateAllianceEntity, from mvc, and CreateJoinAllianceEntity, from mvcfork, both take
	    // parsers from app.alliance5 but remain separate classes with separate parsers, so the
	    // create-only and create-or-join screens can change independently.
	    gsonBuilder.registerTypeAdapter(CreateAllianceEntity.class, new CreateAllianceParser());
	    gsonBuilder.registerTypeAdapter(AllianceArmyDonationsEntity.class, new AllianceArmyDonationsParser());
	    // TorteTixEntity and WarBattlesEntity, both under alliance.wars, use adapters from
	    // tortetix. WarBattlesEntity is registered a few lines below.
	    gsonBuilder.registerTypeAdapter(TorteTixEntity.class, new TorteTixEntityParser());
	    // Alliance polls current, archive and single-poll load use polls2 deserializers.
	    // PollsEntity, from the separate polls package, is parsed by PollsEntityDeserializer from
	    // app.polls, so alliance polls and general polls never share an adapter.
	    gsonBuilder.registerTypeAdapter(AlliancePollsCurrentTabEntity.class, new CurrentPollTabDeserializer());
	    gsonBuilder.registerTypeAdapter(AlliancePollsArchiveTabEntity.class, new ArchivePollsTabDeserializer());
	    gsonBuilder.registerTypeAdapter(AllianceStatisticsEntity.class, new AllianceStatisticsDeserializer());
	    gsonBuilder.registerTypeAdapter(AllianceElectionsEntity.class, new AllianceElectionsDeserializer());
	    gsonBuilder.registerTypeAdapter(WarBattlesEntity.class, new WarBattlesDeserializer());
	    gsonBuilder.registerTypeAdapter(RetreatAllSpiesEntity.class, new RetreatAllSpiesParser());
	    gsonBuilder.registerTypeAdapter(AlliancePollsSinglePollLoadEntity.class, new SinglePollLoadDeserializer());
	    // If an adapter only implements JsonDeserializer, Gson's toJson for its class falls back
	    // to reflection, so writing such an entity out may not match the format the adapter reads.
	    // The news current, archive list, mark-as-read and archive classes map to news2 adapters.
	    gsonBuilder.registerTypeAdapter(NewsCurrentEntity.class, new NewsCurrentAdapter());
	    gsonBuilder.registerTypeAdapter(NewsArchiveListEntity.class, new NewsArchiveListAdapter());
	    gsonBuilder.registerTypeAdapter(MarkAsReadEntity.class, new MarkAsReadAdapter());
	    gsonBuilder.registerTypeAdapter(NewsArchiveEntity.class, new NewsArchiveAdapter());
	    // The three tavern ticket classes use app.tavern deserializers. TavernHomeMenuEntity,
	    // registered later, uses a fourth deserializer from the same package.
	    gsonBuilder.registerTypeAdapter(TavernLoadBuyTicketsEntity.class, new TavernLoadBuyTicketsDeserializer());
	    gsonBuilder.registerTypeAdapter(TavernCurrentTicketsEntity.class, new TavernCurrentTicketsDeserializer());
	    gsonBuilder.registerTypeAdapter(TavernOldTicketsEntity.class, new TavernOldTicketsDeserializer());
	    gsonBuilder.registerTypeAdapter(AllianceMemberGroupsEntity.class, new AllianceMemberGroupsParser());
	    gsonBuilder.registerTypeAdapter(BuildScreenPricesEntity.class, new BuildScreenPricesParser());
	    gsonBuilder.registerTypeAdapter(GuestRegisterEntity.class, new GuestRegisterDeserializer());
	    gsonBuilder.registerTypeAdapter(MessagesSystemArmyMovePartSuccessEntity.class, new MessagesSystemArmyMovePartSuccessDeserializer());
	    gsonBuilder.registerTypeAdapter(PollsEntity.class, new PollsEntityDeserializer());
	    // BarbarianCampEntity, from the possessions package, uses possessions'
	    // BarbarianCampDeserializer. BarbarianThreatEntity and BarbarianSpecialOfferClaimedEntity,
	    // from the barbarians package, use app.barbarian.parsing, and BarbarianFastSearchEntity
	    // uses app.mapsearch2. Barbarian parsing is spread over three packages.
	    gsonBuilder.registerTypeAdapter(BarbarianCampEntity.class, new BarbarianCampDeserializer());
	    gsonBuilder.registerTypeAdapter(PremiumSpecialOfferEntity.class, new PremiumSpecialOfferDeserializer());
	    gsonBuilder.registerTypeAdapter(BillingStatusEntity.class, new BillingStatusParser());
	    gsonBuilder.registerTypeAdapter(BarbarianThreatEntity.class, new BarbarianThreatDeserializer());
	    gsonBuilder.registerTypeAdapter(BuildingInfoEntity.class, new BuildingInfoParser());
	    // SimpleResourcesEntity, RequestResultEntity and RequestSuccessfullResultEntity from the
	    // common package use app.common.parse deserializers. The entity class spells Successfull
	    // with two l's while RequestSuccessfulResultDeserializer uses one. A search by either
	    // spelling finds only one side of that binding.
	    gsonBuilder.registerTypeAdapter(SimpleResourcesEntity.class, new SimpleResourcesDeserializer());
	    gsonBuilder.registerTypeAdapter(RequestResultEntity.class, new RequestResultDeserializer());
	    gsonBuilder.registerTypeAdapter(WheelOfFortuneEntity.class,new WheelOfFortuneParser());
	    gsonBuilder.registerTypeAdapter(WheelOfFortuneSpinEntity.class,new WheelOfFortuneSpinParser());
	    // EvlaViaEntity, from evlavia, uses EvlaViaDeserializer from app.deserializers, while
	    // EvlaViaMapEntity, from map, uses EvlaViaMapDeserializer from map.parser.
	    // ScoutingAttackEntity and SendMeldeNorEntity, also from evlavia, use app.deserializers as
	    // well.
	    gsonBuilder.registerTypeAdapter(EvlaViaEntity.class, new EvlaViaDeserializer());
	    gsonBuilder.registerTypeAdapter(EvlaViaMapEntity.class, new EvlaViaMapDeserializer());
	    gsonBuilder.registerTypeAdapter(FyberEntity.class,new FyberEntityParser());
	    gsonBuilder.registerTypeAdapter(SpecialEventEntity.class, new SpecialEventDeserializer());
        gsonBuilder.registerTypeAdapter(TavernHomeMenuEntity.class,new TavernHomeMenuDeserializer());
	    gsonBuilder.registerTypeAdapter(DailyQuestsEntity.class,new DailyQuestsParser());
	    // LevelInfo has no Entity suffix and is parsed by LevelInfoDeserializer from app.ranking.
	    // Its registration means LevelInfo values that Gson reads by itself, through reflection or
	    // the deserialization context, use the same code as a top-level LevelInfo.
	    gsonBuilder.registerTypeAdapter(LevelInfo.class, new LevelInfoDeserializer());
	    // Simulator, army info, general info and simulation use parsers from
	    // gson.commandcenter.simulator. The parser for GeneralInfoEntity is named
	    // GeneralInfoIEntityParser, with an extra I, which a search by the entity name alone will
	    // not match.
	    gsonBuilder.registerTypeAdapter(SimulatorEntity.class, new SimulatorEntityParser());
	    gsonBuilder.registerTypeAdapter(ArmyInfoEntity.class, new ArmyInfoEntityParser());
	    gsonBuilder.registerTypeAdapter(InventoryItemsTabEntity.class, new InventoryItemsTabParser());
	    gsonBuilder.registerTypeAdapter(GeneralInfoEntity.class, new GeneralInfoIEntityParser());
	    gsonBuilder.registerTypeAdapter(SimulationEntity.class, new SimulationEntityParser());
	    // Ask player questions, view ticket, help home, FAQ, contact us and its HelpShift variant
	    // take deserializers from app.help.json, registered at three points in this list. Each
	    // help class is bound separately.
	    gsonBuilder.registerTypeAdapter(AskPlayerQuestionsEntity.class, new AskPlayerQuestionsDeserializer());
	    gsonBuilder.registerTypeAdapter(ViewTicketEntity.class, new ViewTicketDeserializer());
	    gsonBuilder.registerTypeAdapter(HelpHomeEntity.class, new HelpHomeDeserializer());
	    // Tech calculator and CydaRio tree classes take deserializers from app.cydario. The
	    // calculator class and its calculation result are separate classes, so a calculation
	    // response must be read as TechCalcCalculationEntity.
	    gsonBuilder.registerTypeAdapter(TechCalcEntity.class, new TechCalcDeserializer());
	    gsonBuilder.registerTypeAdapter(TechCalcCalculationEntity.class, new TechCalcCalculationDeserializer());
	    gsonBuilder.registerTypeAdapter(CydaRioTabEntity.class, new CydaRioTabDeserializer());
	    gsonBuilder.registerTypeAdapter(CydaRioEntity.class, new CydaRioDeserializer());
	    gsonBuilder.registerTypeAdapter(CydaRioRequirementsEntity.class, new CydaRioRequirementsDeserializer());
	    gsonBuilder.registerTypeAdapter(PelveTorEvolutionEntity.class, new PelveTorEvolutionAdapter());
	    gsonBuilder.registerTypeAdapter(ContactUsEntity.class, new ContactUsDeserializer());
	    gsonBuilder.registerTypeAdapter(ContactUsHelpShiftEntity.class, new ContactUsHelpShiftDeserializer());
	    // The viber ranking, invite progress, invite friend, message and challenge friend classes
	    // use viber2 adapters. RankingEntity here is the class from the viber package, as its
	    // import shows, not one of the classes from the ranking package.
	    gsonBuilder.registerTypeAdapter(RankingEntity.class, new RankingAdapter());
	    gsonBuilder.registerTypeAdapter(InviteProgressEntity.class, new InviteProgressAdapter());
	    gsonBuilder.registerTypeAdapter(InviteFriendEntity.class, new InviteFriendAdapter());
	    gsonBuilder.registerTypeAdapter(ViberMessageEntity.class, new ViberMessageAdapter());
	    gsonBuilder.registerTypeAdapter(ChallengeFriendEntity.class, new ChallengeFriendAdapter());
	    // AchievementsEntity.AchievementItem is a nested class registered apart from its outer
	    // class. Gson treats an outer class and its nested class as unrelated types, so the outer
	    // registration does not cover items, and each needs its own line.
	    gsonBuilder.registerTypeAdapter(AchievementsEntity.class, new AchievementsDeserializer());
	    gsonBuilder.registerTypeAdapter(AchievementsEntity.AchievementItem.class, new AchievementItemParser());
	    // FLAAnimationEntity, from animation.flashanimation, is parsed by FlaAnimationDeserializer
	    // from app.animation2. The entity capitalises FLA while the deserializer writes Fla.
	    gsonBuilder.registerTypeAdapter(FLAAnimationEntity.class, new FlaAnimationDeserializer());
	    // Shop hot, regular and item, and the BM resource, units and healer classes from mvcfork,
	    // take parsers from gson.shop. ShopItem is an element class, so ShopItem values that Gson
	    // reads by itself go through ShopItemParser.
	    gsonBuilder.registerTypeAdapter(ShopHotEntity.class, new ShopHotEntityParser());
	    gsonBuilder.registerTypeAdapter(ShopRegularEntity.class, new ShopRegularParser());
	    gsonBuilder.registerTypeAdapter(ShopItem.class, new ShopItemParser());
	    gsonBuilder.registerTypeAdapter(ImperialItem.class, new ImperialItemDeserializer());
	    gsonBuilder.registerTypeAdapter(ImperialItemsBaseEntity.class, new ImperialItemsBaseParser());
	    // AlveVioEntity uses a deserializer from f.s.creategreatpeople, while CreatedManEntity,
	    // from the same creategreatepeople entity package, uses CreatedManDeserializer from
	    // app.caldevex. The entity package is spelled creategreatepeople and the deserializer
	    // package creategreatpeople.
	    gsonBuilder.registerTypeAdapter(AlveVioEntity.class, new AlveVioDeserializer());
	    gsonBuilder.registerTypeAdapter(CreatedManEntity.class, new CreatedManDeserializer());
	    // OnlineRewardEntity and OnlineClaimedRewardEntity use adapters from app.reward.parse.
	    // OnlineRewardV6Entity, registered later, uses OnlineRewardV6Adapter2 from the same
	    // package, not a class named OnlineRewardV6Adapter.
	    gsonBuilder.registerTypeAdapter(OnlineRewardEntity.class, new OnlineRewardAdapter());
	    gsonBuilder.registerTypeAdapter(OnlineClaimedRewardEntity.class, new OnlineClaimedRewardAdapter());
	    gsonBuilder.registerTypeAdapter(TermsOfUseEntity.class, new TermsOfUseParser());
	    // HoiEntity, from map, uses HoiEntityDeserializer from map.parser. That package also
	    // serves MessageEntity, GlobalMapEntity, GlobalMapImagesEntity and EvlaViaMapEntity, so a
	    // change to shared map parsing code there can reach all five classes.
	    gsonBuilder.registerTypeAdapter(HoiEntity.class, new HoiEntityDeserializer());
	    gsonBuilder.registerTypeAdapter(CreateJoinAllianceEntity.class, new CreateJoinAllianceParser());
	    // The alliance apply form, candidates and candidate log, from mvcfork.alliance.apply, use
	    // solbeto deserializers, each bound to its own class.
	    gsonBuilder.registerTypeAdapter(ApplyFormEntity.class, new ApplyFormDeserializer());
	    gsonBuilder.registerTypeAdapter(CandidatesEntity.class, new CandidatesDeserializer());
	    gsonBuilder.registerTypeAdapter(CandidateLogEntity.class, new CandidateLogDeserializer());
	    gsonBuilder.registerTypeAdapter(BarbarianSpecialOfferClaimedEntity.class, new BarbarianSpecialOfferClaimedDeserializer ());
	    // GovernmentsEntity and GovernmentsBonusEffectsEntity use deserializers from the
	    // governments package. The second is named BonusEffectsDeserializer, without the
	    // Governments prefix, and is registered much further down.
	    gsonBuilder.registerTypeAdapter(GovernmentsEntity.class, new GovernmentsDeserializer());
	    gsonBuilder.registerTypeAdapter(BMResourceEntity.class, new BMResourceEntityParser());
	    gsonBuilder.registerTypeAdapter(BMUnitsEntity.class, new BMUnitsEntityParser());
	    gsonBuilder.registerTypeAdapter(BMHealerEntity.class, new BMHealerEntityParser());
	    // SpecialOffersEntity, from village.specialOffers, uses specialoffers2.
	    // SpecialOfferEntity, TutorialFirstOfferEntity, BigThreePromotionEntity and
	    // DrawingDownOfferEntity use api.parsers.offers. The singular SpecialOfferEntity and the
	    // plural SpecialOffersEntity are different classes from different packages with different
	    // adapters.
	    gsonBuilder.registerTypeAdapter(SpecialOffersEntity.class, new SpecialOffersDeserializer());
	    // RedeemEntity, from mvcfork.premium, uses RedeemDeserializer from app.parsers.premium,
	    // the package of most premium adapters. A change to premium parsing can therefore reach
	    // this class too.
	    gsonBuilder.registerTypeAdapter(RedeemEntity.class, new RedeemDeserializer());
	    gsonBuilder.registerTypeAdapter(FAQEntity.class, new FAQDeserializer());
	    gsonBuilder.registerTypeAdapter(RankingLeagueEntity.class, new RankingLeagueDeserializer());
	    gsonBuilder.registerTypeAdapter(SendToActelStatusEntity.class, new SendToActelStatusDeserializer());
        // CalendarEntity is parsed by CalendarEraDeserializer from app.calendar. Its name differs
        // from the entity's, so a search by the entity name alone will not find it.
        gsonBuilder.registerTypeAdapter(CalendarEntity.class, new CalendarEraDeserializer());
	    // EventEntity, from the wizzo package, uses EventEntityDeserializer from events.
	    // SpecialEventEntity uses SpecialEventDeserializer from app.event.json, so the two event
	    // classes are read by code in different packages.
	    gsonBuilder.registerTypeAdapter(EventEntity.class, new EventEntityDeserializer());
	    gsonBuilder.registerTypeAdapter(VaultEntity.class, new VaultDeserializer());
	    // Tournaments, tournament progress and tournament ranking are three classes with three
	    // tournament2 deserializers. Each view must be requested with its own class.
	    gsonBuilder.registerTypeAdapter(TournamentsEntity.class, new TournamentsDeserializer());
	    gsonBuilder.registerTypeAdapter(TournamentProgressEntity.class, new TournamentProgressDeserializer());
	    gsonBuilder.registerTypeAdapter(TournamentRankingEntity.class, new TournamentRankingDeserializer());
	    gsonBuilder.registerTypeAdapter(BarbarianFastSearchEntity.class, new BarbarianFastSearchDeserializer());
	    gsonBuilder.registerTypeAdapter(AvatarsEntity.class, new AvatarsParser());
	    gsonBuilder.registerTypeAdapter(ScoutingAttackEntity.class, new ScoutingAttackDeserializer());
	    // Person, a family tree element class, uses PersonDeserializer from app.meldenor.json.
	    // Registering it routes every Person value that Gson reads by itself, at the exact Person
	    // type, through that deserializer, including Person fields of reflectively read classes.
	    gsonBuilder.registerTypeAdapter(Person.class, new PersonDeserializer());
	    gsonBuilder.registerTypeAdapter(LanneTraEntity.class, new LanneTraDeserializer());
	    // CraftingEntity, RelicInfo, Relic, RelicsEntity, Totem, ScrapEntity and ScrapInfoEntity
	    // all use parsers from gson.crafting. Because Relic, RelicInfo and Totem are registered as
	    // well, nested values of those exact types that Gson reads by itself go through their
	    // parsers instead of field mapping.
	    gsonBuilder.registerTypeAdapter(CraftingEntity.class, new CraftingEntityParser());
	    gsonBuilder.registerTypeAdapter(RelicInfo.class, new RelicInfoParser());
	    gsonBuilder.registerTypeAdapter(Relic.class, new RelicParser());
	    gsonBuilder.registerTypeAdapter(RelicsEntity.class, new RelicsEntityParser());
	    gsonBuilder.registerTypeAdapter(Totem.class, new TotemParser());
	    // The GDPR record e-mail, privacy and marketing classes use parsers from app.gdpr. Each is
	    // bound separately, so the three consent responses are read independently.
	    gsonBuilder.registerTypeAdapter(RecordEmailEntity.class, new RecordEmailParser());
	    gsonBuilder.registerTypeAdapter(PrivacyEntity.class, new PrivacyParser());
	    gsonBuilder.registerTypeAdapter(MarketingEntity.class, new MarketingParser());
	    gsonBuilder.registerTypeAdapter(ScrapEntity.class, new ScrapEntityParser());
	    gsonBuilder.registerTypeAdapter(ScrapInfoEntity.class, new ScrapInfoEntityParser());
	    // SpyMission, SpyUser and HoldingItem are element classes of the spy package. Because each
	    // is matched by exact class, a list of them goes through these adapters only when Gson is
	    // asked for that element type, for example through a TypeToken of List<SpyMission> or a
	    // field declared with it.
	    gsonBuilder.registerTypeAdapter(SpyMission.class, new SpyMissionParser());
	    gsonBuilder.registerTypeAdapter(SpyUser.class, new SpyUserDeserializer());
	    gsonBuilder.registerTypeAdapter(HoldingItem.class, new HoldingItemParser());
	    gsonBuilder.registerTypeAdapter(RequestSuccessfullResultEntity.class, new RequestSuccessfulResultDeserializer());
	    // ResourceDepotsSearchEntity, RalsaLioEntity and RecallResultEntity all use deserializers
	    // from app.mapsearch2. The last two come from the resourcedepots entity package, not
	    // map.search, so the package of a class does not show where its adapter is.
	    gsonBuilder.registerTypeAdapter(ResourceDepotsSearchEntity.class, new ResourceDepotsSearchDeserializer());
	    gsonBuilder.registerTypeAdapter(RalsaLioEntity.class, new RalsaLioDeserializer());
	    gsonBuilder.registerTypeAdapter(RecallResultEntity.class, new RecallResultDeserializer());
	    gsonBuilder.registerTypeAdapter(WarriorOfTheDayEntity.class, new WarriorOfTheDayParser());
		// LorroVioEntity, from its own lorrovio package, is parsed by LorroVioEntityDeserializer
		// from app.inventory.
		gsonBuilder.registerTypeAdapter(LorroVioEntity.class, new LorroVioEntityDeserializer());
		gsonBuilder.registerTypeAdapter(GovernmentsBonusEffectsEntity.class, new BonusEffectsDeserializer());
		gsonBuilder.registerTypeAdapter(SpecialOfferEntity.class, new SpecialOfferDeserializer());
	    // TemplateEntity, ArmyPresets and TemplatesListEntity use deserializers from
	    // gson.commandcenter.template. ArmyPresets carries no Entity suffix but is bound like the
	    // others.
	    gsonBuilder.registerTypeAdapter(TemplateEntity.class, new TemplateEntityDeserializer());
	    gsonBuilder.registerTypeAdapter(ArmyPresets.class, new ArmyPresetsDeserializer ());
	    gsonBuilder.registerTypeAdapter(TemplatesListEntity.class, new TemplatesListDeserializer ());
	    // Nomads rules, rewards, schedule and main ranking use parsers from app.nomads, and the
	    // special ranking uses that package's NomadsSpecialRankingDeserializer. The main and
	    // special rankings are separate classes, so each ranking response must be requested with
	    // its own class.
	    gsonBuilder.registerTypeAdapter(NomadsRulesEntity.class, new NomadsRulesParser());
	    gsonBuilder.registerTypeAdapter(NomadsRewardsEntity.class, new NomadsRewardsParser());
	    gsonBuilder.registerTypeAdapter(NomadsScheduleEntity.class, new NomadsScheduleParser());
	    gsonBuilder.registerTypeAdapter(NomadsMainRankingEntity.class, new NomadsMainRankingParser());
	    gsonBuilder.registerTypeAdapter(NomadsSpecialRankingEntity.class, new NomadsSpecialRankingDeserializer());
		gsonBuilder.registerTypeAdapter(ExchangeEntity.class, new ExchangeDeserializer());
		gsonBuilder.registerTypeAdapter(TutorialFirstOfferEntity.class, new TutorialFirstOfferDeserializer());
		gsonBuilder.registerTypeAdapter(OnlineRewardV6Entity.class, new OnlineRewardV6Adapter2());
	    gsonBuilder.registerTypeAdapter(TelviDexDetailsEntity.class, new DetailsParser());
		// SanctuaryEntity, from mvcfork.sanctuaries, uses SanctuaryEntityParser from
		// gson.sanctuaries. The Evderix purchase and upgrade classes use two parsers from
		// gson.evderix, one per class.
		gsonBuilder.registerTypeAdapter(SanctuaryEntity.class, new SanctuaryEntityParser());
		gsonBuilder.registerTypeAdapter(EvderixPurchaseEntity.class, new EvderixPurchaseParser());
		gsonBuilder.registerTypeAdapter(EvderixUpgradeEntity.class, new EvderixUpgradeParser());
		// YoutubeMessagesEntity and ValdaRixEntity, both from mvcfork packages, use
		// YoutubeMessagesDeserializer from youtube2 and ValdaRixDeserializer from app.valdaRix.
		gsonBuilder.registerTypeAdapter(YoutubeMessagesEntity.class, new YoutubeMessagesDeserializer());
	    gsonBuilder.registerTypeAdapter(ValdaRixEntity.class, new ValdaRixDeserializer());
	    // The four LorleZo tab classes take parsers from lorlezo. The bonuses and rewards parsers
	    // are named with an EntityParser suffix and the general and donate parsers with a plain
	    // Parser suffix.
	    gsonBuilder.registerTypeAdapter(LorleZoGeneralTabEntity.class, new LorleZoGeneralTabParser());
	    gsonBuilder.registerTypeAdapter(LorleZoDonateTabEntity.class, new LorleZoDonateTabParser());
	    gsonBuilder.registerTypeAdapter(LorleZoBonusesTabEntity.class, new LorleZoBonusesTabEntityParser());
	    gsonBuilder.registerTypeAdapter(LorleZoRewardsTabEntity.class, new LorleZoRewardsTabEntityParser());
	    // LorleZoPackage is an element type. Its parser applies wherever packages appear
	    // inside the alliance premium tab entities.
	    gsonBuilder.registerTypeAdapter(LorleZoPackage.class, new LorleZoPackageParser());
	    // ZalviRelDeserializer has no import, so Java resolves it as a class of this package,
	    // app.json, like MessageParser, ConfirmationEntityParser and ErrorParser.
	    gsonBuilder.registerTypeAdapter(ZalviRelEntity.class, new ZalviRelDeserializer());
	    // DrariZoTabEntity, from spy.missions, uses DrariZoTabParser from app.adapters, the
	    // package that also supplies ZennoVoDeserializer for the spy report class.
	    gsonBuilder.registerTypeAdapter(DrariZoTabEntity.class, new DrariZoTabParser());
	    gsonBuilder.registerTypeAdapter(SendMeldeNorEntity.class, new SendMeldeNorDeserializer());
	    // ElvetorEntity, SylaTraEntity and DeferredDiamondsEntity each have one deserializer, from
	    // app.json.deserializers, app.sylatra and app.json2. Each class is bound separately.
	    gsonBuilder.registerTypeAdapter(ElvetorEntity.class, new ElvetorEntityDeserializer());
	    gsonBuilder.registerTypeAdapter(SylaTraEntity.class, new SylaTraDeserializer());
	    gsonBuilder.registerTypeAdapter(DeferredDiamondsEntity.class, new DeferredDiamondsDeserializer());
	    gsonBuilder.registerTypeAdapter(BigThreePromotionEntity.class, new BigThreePromotionDeserializer());
	    gsonBuilder.registerTypeAdapter(DrawingDownOfferEntity.class, new DrawingDownOfferDeserializer());
		gsonBuilder.registerTypeAdapter(ChangeUsernameEntity.class, new ChangeUsernameDeserializer());
		// DorviDex attack, battle history and ranking use adapters with an Adapter suffix, while
		// the rewards class uses DorviDexRewardsDeserializer. All four come from app.parser.
		gsonBuilder.registerTypeAdapter(DorviDexAttackEntity.class, new DorviDexAttackAdapter());
		gsonBuilder.registerTypeAdapter(DorviDexBattleHistoryEntity.class, new DorviDexBattleHistoryAdapter());
		gsonBuilder.registerTypeAdapter(DorviDexRewardsEntity.class, new DorviDexRewardsDeserializer());
		gsonBuilder.registerTypeAdapter(DorviDexRankingEntity.class, new DorviDexRankingAdapter());
		gsonBuilder.registerTypeAdapter(PlayerIgnoredEntity.class, new PlayerIgnoredDeserializer());
		gsonBuilder.registerTypeAdapter(IgnoredUsersEntity.class, new IgnoredUsersDeserializer());
		// LogoutEntity uses LogoutDeserializer from the logout package. StfConnectEntity uses
		// StfConnectDeserializer from gson.vaillage, the package that also holds VillageParser.
		gsonBuilder.registerTypeAdapter(LogoutEntity.class, new LogoutDeserializer());
		gsonBuilder.registerTypeAdapter(StfConnectEntity.class, new StfConnectDeserializer());

		// create() turns the registrations into an immutable Gson, and the builder is dropped
		// afterwards, so nothing can add adapters to the returned object. No other builder option
		// is set, so Gson's defaults apply. Classes without a registration are mapped field by
		// field through reflection. Gson documents its instances as usable from several threads;
		// the adapter objects here are shared by all of them, so any fields they keep are shared
		// too.
		return gsonBuilder.create();
	}

    // Built on first use and reused afterwards.
    public static Gson getGson() {
        // The null check is the only guard. On the first call gson is null, so createGson runs and
        // its result is stored. On the second and later calls the stored object is returned
        // unchanged. Setting the public field back to null makes the next call build a new
        // instance with new adapter objects. Setting it to some other Gson makes this method
        // return that one instead.
        if (gson == null) {
            gson = createGson();
        }
        return gson;
    }
}
