package com.torsanex;

import java.util.HashMap;

/**
 * The ErrorCode class helps an application developer identify errors and handle them programatically
 */
public enum ErrorCode  {
	/**
	 * Numbers are not contiguous, for example 35 to 39 and 53 are unused, so the ordinal does not
	 * match value; map numbers with fromValue.
	 */
	UnsupportedMethod (0),
	GeneralError (1),
	InternalError (2),
	AccessDenied (3),
	InvalidMessageFormat (4),
	MissingValue (5),
	/** Your request required a game id */
	GameRequired (6),
	ExternalError (7),
	/** Argument is outside the range of valid values */
	ArgumentOutOfRange (8),
	GameDisabled (9),
	/** Game could not be resolved from request */
	UnknownGame (10),
	UnknownConnection (11),
	/** The given username/password was invalid */
	InvalidAuth (12),
	NoServersAvailable (13),
	RoomDataTooLarge (14),
	RoomAlreadyExists (15),
	UnknownRoomType (16),
	UnknownRoom (17),
	/** You must give a RoomId when creating a room */
	MissingRoomId (18),
	/** The given room is full and cannot accept more connections */
	RoomIsFull (19),
	/** The column used in the query is not searchable */
	NotASearchColumn (20),
	QuickConnectMethodNotEnabled (21),
	UnknownUser (22),
	InvalidPassword (23),
	InvalidRegistrationData (24),
	InvalidBigDBKey (25),
	BigDBObjectTooLarge (26),
	BigDBObjectDoesNotExist (27),
	UnknownTable (28),
	UnknownIndex (29),
	InvalidIndexValue (30),
	/** User does not have permission to update object of specified table */
	NotObjectCreator (31),
	/** Trying to add object with a key that already exist */
	KeyAlreadyUsed (32),
	/** When trying to saving an object to BigDB then someone else has saved a version in the meantime */
	StaleVersion (33),
	CircularReference (34),
	HeartbeatFailed (40),
	InvalidGameCode (41),
	VaultNotLoaded (50),
	UnknownPayVaultProvider (51),
	DirectPurchaseNotSupportedByProvider (52),
	BuyingCoinsNotSupportedByProvider (54),
	NotEnoughCoins (55),
	ItemNotInVault (56),
	InvalidPurchaseArguments (57),
	InvalidPayVaultProviderSetup (58),
	UnknownPartnerPayAction (70),
	InvalidType (80),
	IndexOutOfBounds (81),
	InvalidIdentifier (82),
	InvalidArgument (83),
	LoggedOut (84),
	InvalidSegment (90),
	GameRequestsNotLoaded (100),
	AchievementsNotLoaded (110),
	UnknownAchievement (111),
	NotificationsNotLoaded (120),
	InvalidNotificationsEndpoint (121),
	NetworkIssue (130),
	OneScoreNotLoaded (131),
	YahooNotAvailable (200),
	YahooNotLoaded (201),
	DialogClosed (301);

	/**
	 * Left empty until the first fromValue call fills it from every constant.
	 */
	private static final HashMap<Integer,ErrorCode> codeIndex = new HashMap<Integer,ErrorCode>();

    public int value;

    private ErrorCode(int value) {
        this.value = value;
    }

	/**
	 * Maps a numeric code to its constant. An unknown number throws a RuntimeException rather than
	 * returning null.
	 */
	public static synchronized ErrorCode fromValue(int value) {
		if (codeIndex.isEmpty()) {
			ErrorCode[] arr = ErrorCode.class.getEnumConstants();
			for (ErrorCode e : arr)
				codeIndex.put(e.value, e);
		}
		ErrorCode ret = codeIndex.get(value);
		if (ret == null)
			throw new RuntimeException("Unknown ErrorCode: " + value);
		return ret;
	}

}
