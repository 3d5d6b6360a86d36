/*
 * Declares the support contact calls: loading the form, reading user info into its own entity, and
 * sending mail.
 */
package org.pelrirel.android.v6.mvc.service.contactus;

import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsHelpShiftEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the contact us screen; each method is one request.
 */
public interface ContactUsAsyncService extends AsyncService {

	/**
	 * Takes five String arguments in a row, so swapping any two still compiles; keep the
	 * deviceInfo, email, subject, mailBody, param4 order.
	 */
	@ServiceMethod("4129")
	ContactUsEntity sendMail(@Param("deviceInfo") String deviceInfo, @Param("email") String email, @Param("subject") String subject, @Param("mailBody") String mailBody, @Param("param4") String param4);

	@ServiceMethod("4130")
	ContactUsHelpShiftEntity getUserInfo();

	@ServiceMethod("4131")
	ContactUsEntity load();
}
