/*
 * Declares the sign-in and terms calls. login, partnerLogin, guestRegister and googleSignIn are
 * overloaded, and each overload has its own request string, so the argument list chosen at compile
 * time decides which request is made. Every call except loadTerms replies with LoginEntity.
 */
package org.pelrirel.android.v6.mvc.service.login;

import java.util.Map;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.entity.stats.PlayerStatsGoogle;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the login screen; each method is one request.
 */
public interface LoginAsyncService extends AsyncService {

	/**
	 * This login sends the keys login and password, while the three-argument overload sends
	 * username, md5 and lang instead.
	 */
	@ServiceMethod("4163")
	LoginEntity login(@Param("login") String login, @Param("password") String password);

	@ServiceMethod("4164")
	LoginEntity partnerLogin(@Param("userData") UserData userData, @Param("partnerId") int partnerId);

	/**
	 * supportedViews is a nested string map, and guestLogin and the guestRegister that takes a
	 * language send the same structure.
	 */
	@ServiceMethod("4165")
	LoginEntity guestRegister(@Param("supportedViews") Map<String,Map<String,String>> supportedViews);

	@ServiceMethod("4166")
	LoginEntity guestLogin(@Param("username") String username, @Param("supportedViews") Map<String,Map<String,String>> supportedViews);

	@ServiceMethod("4167")
	LoginEntity googleSignIn(@Param("token") String token, @Param("signWithParam") String signWithParam, @Param("playerStats") PlayerStatsGoogle playerStats);

	/** Play sign-in with the install campaign name and the store code. */
	@ServiceMethod("4736")
	LoginEntity googleSignIn(@Param("token") String token, @Param("campaign") String campaign, @Param("storeCode") String storeCode, @Param("playerStats") PlayerStatsGoogle playerStats);

	/**
	 * The other partnerLogin sends a partner id, but this one sends a login type and an extra
	 * string.
	 */
	@ServiceMethod("4168")
	LoginEntity partnerLogin(@Param("userData") UserData userData, @Param("loginType") int loginType, @Param("str") String str);

	@ServiceMethod("4169")
	TermsOfUseEntity loadTerms();

	@ServiceMethod("4170")
	LoginEntity login(@Param("username") String username, @Param("md5") String md5, @Param("lang") String lang);

	@ServiceMethod("4171")
	LoginEntity guestRegister(@Param("lang") String lang, @Param("supportedViews") Map<String,Map<String,String>> supportedViews);

	@ServiceMethod("4592")
	LoginEntity stillfrontSignIn(@Param("param0") String param0, @Param("accessToken") String accessToken, @Param("refreshToken") String refreshToken, @Param("idToken") String idToken);
}
