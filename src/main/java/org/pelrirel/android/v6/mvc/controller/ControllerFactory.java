/*
 * Picks the controller object that goes with a view class or a dialog class. Both public methods
 * follow the same order: when PelriRelV6App.M() returns true, a ControllerForked annotation on the
 * class may name a controller class that is built by reflection and returned at once; if M() is
 * false, the annotation is absent, or that build fails, an if-else chain compares the class
 * against fixed class literals and produces the controller given in the first matching branch.
 * Unmatched classes get a ControllerFactory$1, through createDefaultController for views and
 * inline for dialogs. No fields exist, so calls share no state and need no particular order.
 */
package org.pelrirel.android.v6.mvc.controller;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.controller.barracks.d;
import org.pelrirel.android.v6.mvc.controller.barracks.e;
import org.pelrirel.android.v6.mvc.controller.barracks.f;
import org.pelrirel.android.v6.mvc.controller.barracks.g;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.controller.login.c;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexArmiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;
import org.pelrirel.android.v6.mvc.view.build.i;
import org.pelrirel.android.v6.mvc.view.build.k;
import org.pelrirel.android.v6.mvc.view.build.l;
import org.pelrirel.android.v6.mvc.view.build.m;
import org.pelrirel.android.v6.mvc.view.build.p;
import org.pelrirel.android.v6.mvc.view.build.q;
import org.pelrirel.android.v6.mvc.view.build.r;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTaxesTabView;
import org.pelrirel.android.v6.mvc.view.login.j;
import org.pelrirel.android.v6.mvc.view.map.search.h;
import org.pelrirel.android.v6.mvc.view.map.search.n;
import org.pelrirel.android.v6.mvc.view.map.search.o;
import org.pelrirel.android.v6.mvc.view.map.search.s;
import org.pelrirel.android.v6.mvc.view.map.search.t;
import org.pelrirel.android.v6.mvc.view.map.search.u;

/**
 * Final and made only of static methods, so callers use it without an instance; Java still
 * supplies an implicit public no-argument constructor because none is declared. The two public
 * methods keep separate tables with their own bounds, e_2 for view controllers and a_2 for dialog
 * controllers, so a controller class that appears in both tables, such as premium.c or ao.c, has
 * to be assignable to both types for the file to compile.
 */
public final class ControllerFactory {
	/**
	 * Returns a controller for viewClass. The cast to C at the end is unchecked and erased, so the
	 * method itself never fails on a wrong pairing. If a branch pairs a view with a controller
	 * that is not that view's C, the ClassCastException surfaces in the caller when it uses the
	 * result. When PelriRelV6App.M() is true the ControllerForked annotation is checked
	 * first. Otherwise the annotation is ignored and only the table below decides.
	 */
	public static <C extends e_2> C createViewController(
			Class<? extends org.pelrirel.android.v6.mvc.view.g_2<?, C>> viewClass) {
		// Starts unassigned on purpose: Java's definite-assignment rules force every path to set
		// it before the return at the end, and they do, since the annotation block sets it to null
		// before trying and each branch of the table, the final else included, assigns it once.
		e_2 controller;
		// Nothing is cached between calls, so with M() true every call repeats the annotation
		// lookup and, for annotated views, the reflective construction; the table below runs on
		// plain Class comparisons only.
		if (PelriRelV6App.M()) {
			// A ControllerForked annotation on the view names the controller class directly
			ControllerForked controllerForkedAnnotation = viewClass
					.getAnnotation(ControllerForked.class);
			// Views with no annotation go on to the table with controller still unassigned, which
			// is the same path as M() returning false.
			if (controllerForkedAnnotation != null) {
				// value() is typed Class<?>, so nothing at compile time ties the named class to
				// e_2 or to this view's C; the only check is the cast during construction below.
				Class<?> forkController = controllerForkedAnnotation
						.value();
				// Cleared first so the null test after the try can tell a successful build from a
				// caught failure; without it the variable would not be definitely assigned at that
				// test.
				controller = null;
				try {
					// newInstance runs the named class's no-argument constructor. An abstract
					// class, an interface or a class without such a constructor gives
					// InstantiationException, and an inaccessible class or constructor gives
					// IllegalAccessException; both are caught below. The (e_2) cast names a real
					// type rather than a type variable, so it is checked at run time: a named
					// class that is not an e_2 throws ClassCastException, which no catch here
					// handles. Anything the constructor itself throws also passes straight out, as
					// Class.newInstance rethrows it unchanged.
					controller = (e_2) forkController.newInstance();
				} catch (InstantiationException e1) {
					// The failure is only printed; controller stays null, so the method goes on to
					// the table instead of telling the caller, and a view whose annotated class
					// cannot be built quietly gets its table controller or the default.
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					// Handled the same way as an instantiation failure, including the fall-through
					// to the table.
					e1.printStackTrace();
				}
				// Example: a view annotated with a class whose only constructor is private raises
				// IllegalAccessException, this test sees null, and the table below decides; a
				// class that builds returns at once, even when the table also has a branch for the
				// same view.
				if (controller != null) {
					// The annotation therefore overrides the table: the reflected controller is
					// handed back whatever the table would have chosen for this view.
					return (C) controller;
				}
			}
		}
		// The table matches on Class.equals, which for Class objects means the exact same class: a
		// subclass of a listed view finds no branch and gets the default controller unless it is
		// listed itself. Tests run top to bottom and the first match wins, so a view near the end
		// is compared against every literal above it on each call.
		if (j.class.equals(viewClass)) {
			// j and c are the imported short names, j from mvc.view.login and c from
			// mvc.controller.login; classes with the same simple names in other packages are
			// written out in full further down so they do not clash with these imports.
			controller = new c();
		} else if (q.class.equals(viewClass)) {
			// Written in full because the simple name c already belongs to the login controller
			// import.
			controller = new org.pelrirel.android.v6.mvc.controller.build.c();
		} else if (m.class.equals(viewClass)) {
			// The unqualified a_2 and e_2 in this file are not imported, so they resolve to this
			// package; every other a_2 has to be fully qualified, as here.
			controller = new org.pelrirel.android.v6.mvc.controller.build.a_2();
		} else if (i.class.equals(viewClass)) {
			// BuildScreenController serves eight views in all: i, l, p, r, view.d.j and k here,
			// and view.d.n and view.a.c_2 further down. Each call builds its own instance, but a
			// change to that class reaches every one of these views.
			controller = new BuildScreenController();
		} else if (l.class.equals(viewClass)) {
			controller = new BuildScreenController();
		} else if (p.class.equals(viewClass)) {
			controller = new BuildScreenController();
		} else if (r.class.equals(viewClass)) {
			controller = new BuildScreenController();
		} else if (org.pelrirel.android.v6.mvc.view.d.j.class.equals(viewClass)) {
			controller = new BuildScreenController();
		} else if (k.class.equals(viewClass)) {
			controller = new BuildScreenController();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.b_2.class
				.equals(viewClass)) {
			// The barracks views split between two controller packages: view.barracks.b_2,
			// BarracksRecruitView and view.barracks.a_2 get classes from controller.c, while the
			// others get the d, e, f and g imported from controller.barracks.
			controller = new org.pelrirel.android.v6.mvc.controller.c.b_2();
		} else if (BarracksRecruitView.class.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.c.c();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.c.class
				.equals(viewClass)) {
			// The letters do not line up: view.barracks.c gets d, view.barracks.d gets e,
			// BarracksUpgradeView gets f and view.barracks.e gets g, so match these pairs by
			// branch, not by letter, when editing them.
			controller = new d();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.d.class
				.equals(viewClass)) {
			controller = new e();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.c.a_2();
		} else if (BarracksUpgradeView.class.equals(viewClass)) {
			controller = new f();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.e.class
				.equals(viewClass)) {
			controller = new g();
		} else if (org.pelrirel.android.v6.mvc.view.village.j.class
				.equals(viewClass)) {
			// ao.c is also built for view.h.b_2 lower in this table and for dialog.j in
			// createDialogController, where it is stored in an a_2 variable; it must therefore
			// stay assignable to both e_2 and a_2. The other village views here, e and f, get
			// ao.a_2 and ao.b_2.
			controller = new org.pelrirel.android.v6.mvc.controller.ao.c();
		} else if (org.pelrirel.android.v6.mvc.view.village.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ao.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.village.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ao.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.ac.c.class
				.equals(viewClass)) {
			// The three view.ac classes map letter for letter onto controller.af: c to c, b_2 to
			// b_2 and a_2 to a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.af.c();
		} else if (org.pelrirel.android.v6.mvc.view.ac.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.af.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.ac.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.af.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.x.c.class
				.equals(viewClass)) {
			// The six view.x classes use four controllers from controller.ab: x.c gets ab.b_2,
			// x.b_2 and x.a_2 both get ab.a_2, x.f gets ab.d, and x.d and x.e both get ab.c.
			controller = new org.pelrirel.android.v6.mvc.controller.ab.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.x.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ab.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.x.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ab.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.x.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ab.d();
		} else if (org.pelrirel.android.v6.mvc.view.x.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ab.c();
		} else if (org.pelrirel.android.v6.mvc.view.x.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ab.c();
		} else if (org.pelrirel.android.v6.mvc.view.map.a_2.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvcfork.b.b.a_2.class
						.equals(viewClass)) {
			// The || lets one branch serve two view classes, one from mvc.view.map and one from
			// mvcfork.b.b; either class alone is enough to pick s.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.s.a_2();
		} else if (t.class.equals(viewClass)) {
			// t is imported from map.search and is the only map.search view given s.h.c; most of
			// its neighbours use s.h.d.
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.c();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.e.class
				.equals(viewClass)) {
			// s.h.d is built for eleven map.search views: e, i and r here, then q, o, p, d, u, h
			// and s a little further on, and n much further down among the ae branches. Any change
			// to s.h.d affects all eleven.
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.d();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.i.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.d();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.r.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.d();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.k.class
				.equals(viewClass)) {
			// s.h.a_2 also serves view.ad.b_2 and view.ad.a_2 later on, so three views across two
			// view packages share it; map.search.m gets s.h.b_2 just below.
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.m.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.c.a_2.class
				.equals(viewClass)) {
			// view.map.c.a_2 gets s.c.b_2 while view.map.c.b_2 and view.map.c.c both get s.c.a_2;
			// the a and b letters are swapped between the two sides.
			controller = new org.pelrirel.android.v6.mvc.controller.s.c.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.c.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.c.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.c.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.c.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.q.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.d();
		} else if (o.class.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.d();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.p.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.d();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.d();
		} else if (u.class.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.d();
		} else if (h.class.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.d();
		} else if (s.class.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.d();
		} else if (org.pelrirel.android.v6.mvc.view.e.a_2.class
				.equals(viewClass)) {
			// Both view.e classes, a_2 and b_2, get separate instances of the same
			// controller.e.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.e.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.a.a.e.class
				.equals(viewClass)) {
			// Only map.a.a.e is listed in this table; its siblings map.a.a.a_2, g, f and b_2 are
			// matched in createDialogController, where they get controllers from the same
			// controller.s.a.a package.
			controller = new org.pelrirel.android.v6.mvc.controller.s.a.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.login.a.d.class
				.equals(viewClass)) {
			// r.a.b_2 serves three login.a views, d, c and a_2, while login.a.b_2 is matched much
			// lower and gets r.a.c instead.
			controller = new org.pelrirel.android.v6.mvc.controller.r.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.login.a.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.r.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.login.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.r.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.login.k.class
				.equals(viewClass)) {
			// login.k is the only view mapped to r.a.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.r.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.login.d.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.login.e.class
						.equals(viewClass)) {
			// login.d and login.e share one branch through ||, either class alone selecting r.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.r.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ak.e.class
				.equals(viewClass)) {
			// ak.e is the only ak view given al.b_2; ak.d here and ak.b_2 and ak.c further down
			// all get al.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.al.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.ak.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.al.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.i.e.class
				.equals(viewClass)) {
			// map.i.e is the one map.i class in this table; map.i.c, map.i.a_2 and map.i.b_2 are
			// matched in createDialogController and share s.j.a_2 there.
			controller = new org.pelrirel.android.v6.mvc.controller.s.j.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.login.c.c.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.login.c.a_2.class
						.equals(viewClass)) {
			// Two login.c classes share r.d through ||; login.c is a package here, unrelated to
			// the imported controller class c.
			controller = new org.pelrirel.android.v6.mvc.controller.r.d();
		} else if (org.pelrirel.android.v6.mvc.view.ae.f.class
				.equals(viewClass)) {
			// ag.e is built for four ae views: f, g and d_2 here, and ae.e further down.
			controller = new org.pelrirel.android.v6.mvc.controller.ag.e();
		} else if (org.pelrirel.android.v6.mvc.view.ae.g.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.e();
		} else if (org.pelrirel.android.v6.mvc.view.ae.d_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.e();
		} else if (org.pelrirel.android.v6.mvc.view.ae.c_2.class
				.equals(viewClass)) {
			// The ae package splits across ag controllers: c_2 to ag.c, b_2 to ag.b_2, a_2 to
			// ag.a_2 and b.a_2 to ag.b.a_2, with ae.d.b_2 near the end going to ag.f.
			controller = new org.pelrirel.android.v6.mvc.controller.ag.c();
		} else if (org.pelrirel.android.v6.mvc.view.ae.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.ae.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ae.b.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ae.c_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.c();
		} else if (org.pelrirel.android.v6.mvc.view.ae.b.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ae.a.b_2.class
				.equals(viewClass)) {
			// In the ae.a to ag.a group the letters shift: b_2 gets c, c gets d, a_2 gets b_2 and
			// d gets a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.ag.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.ae.a.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.a.d();
		} else if (org.pelrirel.android.v6.mvc.view.ae.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.ae.a.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ae.c.b_2.class
				.equals(viewClass)) {
			// Both ae.c views, b_2 and a_2, get ag.d.
			controller = new org.pelrirel.android.v6.mvc.controller.ag.d();
		} else if (org.pelrirel.android.v6.mvc.view.ae.c.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.d();
		} else if (org.pelrirel.android.v6.mvc.view.ae.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.e();
		} else if (n.class.equals(viewClass)) {
			// n is imported from map.search, so this branch belongs with the s.h.d map.search
			// group even though it sits among the ae branches.
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.d();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.d.class
				.equals(viewClass)) {
			// The five map.b.a views, d, c, b_2, e and a_2, all get separate s.b.a_2 instances.
			controller = new org.pelrirel.android.v6.mvc.controller.s.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.c.class
				.equals(viewClass)) {
			// The four map.e.a views, c, a_2, b_2 and d, all get s.e.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.s.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.b.a_2.class
				.equals(viewClass)) {
			// map.e.b.a_2 gets s.e.b_2 and map.e.c.a_2 gets s.e.c just below; map.e.a_2 itself is
			// matched in createDialogController and gets s.e.d there.
			controller = new org.pelrirel.android.v6.mvc.controller.s.e.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.c.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.e.c();
		} else if (org.pelrirel.android.v6.mvc.view.j.g.class
				.equals(viewClass)) {
			// view.j is a package here, unrelated to the imported login view j at the top of the
			// table. Its g, f, b_2 and a_2 classes share m.a_2, and view.j.e further down gets
			// m.b_2.
			controller = new org.pelrirel.android.v6.mvc.controller.m.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.j.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.m.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.j.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.m.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.j.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.m.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ak.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.al.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ak.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.al.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ad.b_2.class
				.equals(viewClass)) {
			// A view from the ad package gets a controller from s.h, the package that also serves
			// the map.search views; view.ad.a_2 gets the same s.h.a_2 later on.
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commerce.c.class
				.equals(viewClass)) {
			// The commerce views map onto controller.g: c to b_2, d to a_2, and both e and b_2 to
			// g.c.
			controller = new org.pelrirel.android.v6.mvc.controller.g.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.commerce.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.g.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commerce.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.g.c();
		} else if (org.pelrirel.android.v6.mvc.view.commerce.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.g.c();
		} else if (org.pelrirel.android.v6.mvc.view.j.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.m.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.y.h.class
				.equals(viewClass)) {
			// The premium views draw on controller.premium and its a.a and a.b subpackages; y.h
			// gets premium.d, while y.a.b.d, y.a.b.b_2 and y.a.b.c get a.b.c, a.b.a_2 and a.b.b_2
			// respectively.
			controller = new org.pelrirel.android.v6.mvc.controller.premium.d();
		} else if (org.pelrirel.android.v6.mvc.view.y.a.b.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.premium.a.b.c();
		} else if (org.pelrirel.android.v6.mvc.view.y.a.b.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.premium.a.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.y.a.b.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.premium.a.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.y.a.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.premium.a.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.y.l.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.premium.g();
		} else if (org.pelrirel.android.v6.mvc.view.y.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.premium.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.y.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.premium.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.y.j.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.premium.f();
		} else if (org.pelrirel.android.v6.mvc.view.y.g.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.y.b.d.class
						.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.y.f.class
						.equals(viewClass)) {
			// premium.c serves three views through ||, y.g, y.b.d and y.f, and
			// createDialogController builds it too for y.b.c and y.b.b_2, so it must stay
			// assignable to both e_2 and a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.premium.c();
		} else if (org.pelrirel.android.v6.mvc.view.d.n.class
				.equals(viewClass)) {
			// view.d.n is the seventh view given BuildScreenController, and view.a.c_2 below is
			// the eighth.
			controller = new BuildScreenController();
		} else if (org.pelrirel.android.v6.mvc.view.y.k.class
				.equals(viewClass)) {
			// premium.e is shared by y.k and y.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.premium.e();
		} else if (org.pelrirel.android.v6.mvc.view.y.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.premium.e();
		} else if (org.pelrirel.android.v6.mvc.view.a.a_2.class
				.equals(viewClass)) {
			// alliance.a_2 also serves mvcfork.b.a.a_2 much further down, so a view from the
			// mvcfork packages reuses this mvc controller.
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.c_2.class
				.equals(viewClass)) {
			// A view from the view.a package gets BuildScreenController rather than a controller
			// from the alliance packages used by its neighbours.
			controller = new BuildScreenController();
		} else if (org.pelrirel.android.v6.mvc.view.market.q.class
				.equals(viewClass)) {
			// market.q is the one market view given t.h.
			controller = new org.pelrirel.android.v6.mvc.controller.t.h();
		} else if (org.pelrirel.android.v6.mvc.view.an.a_2.class
				.equals(viewClass)) {
			// The an to ap pairs are swapped: an.a_2 gets ap.b_2 and an.b_2 gets ap.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.ap.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.an.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ap.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.market.k.class
				.equals(viewClass)) {
			// t.d is shared by market.k, market.h and market.i.
			controller = new org.pelrirel.android.v6.mvc.controller.t.d();
		} else if (org.pelrirel.android.v6.mvc.view.market.h.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.t.d();
		} else if (org.pelrirel.android.v6.mvc.view.market.i.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.t.d();
		} else if (org.pelrirel.android.v6.mvc.view.market.j.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.t.e();
		} else if (org.pelrirel.android.v6.mvc.view.market.e.class
				.equals(viewClass)) {
			// t.a_2 is shared by market.e, market.b_2 and market.c; market.d, f and o then get
			// t.b_2, t.c and t.g.
			controller = new org.pelrirel.android.v6.mvc.controller.t.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.market.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.t.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.market.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.t.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.market.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.t.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.market.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.t.c();
		} else if (org.pelrirel.android.v6.mvc.view.market.o.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.t.g();
		} else if (org.pelrirel.android.v6.mvc.view.market.p.class
				.equals(viewClass)) {
			// t.f is shared by market.p, market.m and market.n.
			controller = new org.pelrirel.android.v6.mvc.controller.t.f();
		} else if (org.pelrirel.android.v6.mvc.view.market.m.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.t.f();
		} else if (org.pelrirel.android.v6.mvc.view.market.n.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.t.f();
		} else if (org.pelrirel.android.v6.mvc.view.n.b_2.class
				.equals(viewClass)) {
			// view.n classes map onto controller.meldenor and its subpackages: n.d to meldenor.e,
			// n.e to meldenor.profile, n.b to meldenor.c, n.c to meldenor.d and n.a to meldenor.a.
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.n.d.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.e.c();
		} else if (org.pelrirel.android.v6.mvc.view.n.d.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.n.d.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.e.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.n.e.g.class
				.equals(viewClass)) {
			// The n.e views spread over several controllers: g gets profile.c, h gets profile.d,
			// b_2 and c get GeneralGovernorTabController, and f gets profile.b_2.
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.profile.c();
		} else if (org.pelrirel.android.v6.mvc.view.n.b.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.c.c();
		} else if (org.pelrirel.android.v6.mvc.view.n.e.h.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.profile.d();
		} else if (org.pelrirel.android.v6.mvc.view.n.b.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.c.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.n.b.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.c.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.n.b.k.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.c.g();
		} else if (org.pelrirel.android.v6.mvc.view.n.b.j.class
				.equals(viewClass)) {
			// meldenor.c.f serves both n.b.j and n.b.i; the other n.b views, f, d, e, k, g and h,
			// each have their own controller.
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.c.f();
		} else if (org.pelrirel.android.v6.mvc.view.n.b.g.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.c.d();
		} else if (org.pelrirel.android.v6.mvc.view.n.b.i.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.c.f();
		} else if (org.pelrirel.android.v6.mvc.view.n.b.h.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.c.e();
		} else if (org.pelrirel.android.v6.mvc.view.n.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.n.e.b_2.class
				.equals(viewClass)) {
			// GeneralGovernorTabController is shared by n.e.b_2 and n.e.c, each call building its
			// own instance.
			controller = new GeneralGovernorTabController();
		} else if (org.pelrirel.android.v6.mvc.view.n.e.c.class
				.equals(viewClass)) {
			controller = new GeneralGovernorTabController();
		} else if (org.pelrirel.android.v6.mvc.view.z.g.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.z.f.class
						.equals(viewClass)) {
			// ac.b_2 serves z.g and z.f through ||; z.d gets ac.c here and z.e gets ac.a_2 much
			// further down.
			controller = new org.pelrirel.android.v6.mvc.controller.ac.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.z.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ac.c();
		} else if (org.pelrirel.android.v6.mvc.view.ab.k.class
				.equals(viewClass)) {
			// The ab views k, i, m and l get ae.d, ae.c, ae.g and ae.f; ab.j and ab.h are matched
			// in createDialogController and get ae.e and ae.b_2 there.
			controller = new org.pelrirel.android.v6.mvc.controller.ae.d();
		} else if (org.pelrirel.android.v6.mvc.view.ab.i.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ae.c();
		} else if (org.pelrirel.android.v6.mvc.view.ab.m.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ae.g();
		} else if (org.pelrirel.android.v6.mvc.view.ab.l.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ae.f();
		} else if (org.pelrirel.android.v6.mvc.view.n.e.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.profile.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.n.c.c.class
				.equals(viewClass)) {
			// meldenor.d.a_2 is shared by n.c.c and n.c.d, and meldenor.d.b_2 a little lower by
			// n.c.f and n.c.e.
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.d.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.n.c.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.d.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.s.a.f.class
				.equals(viewClass)) {
			// Of the s.a views, f gets w.a.c, e, c and d share w.a.b_2, and a_2 gets w.a.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.w.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.s.a.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.w.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.s.a.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.w.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.s.a.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.w.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.s.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.w.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.n.c.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.d.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.n.c.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.d.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.a_2.class
				.equals(viewClass)) {
			// The commandcenter views are spread over controller.f subpackages: a to f.a, attack
			// to f.b, campaign to f.c, spy to f.j, telvidex to f.h, b to f.d, c to f.e, e to f.g,
			// d to f.f and simulator to f.i.
			controller = new org.pelrirel.android.v6.mvc.controller.f.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.attack.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ad.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.h.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.campaign.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.c.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.e.class
				.equals(viewClass)) {
			// Each spy view listed has a different controller from f.j, with ZennoVoView and the
			// two spy.report views taking controllers from f.j.a instead.
			controller = new org.pelrirel.android.v6.mvc.controller.f.j.f();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.j.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.j.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.j.i();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.attack.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.a_2.class
				.equals(viewClass)) {
			// The five telvidex views each get a different f.h controller, and three of them are
			// matched through their imported class names.
			controller = new org.pelrirel.android.v6.mvc.controller.f.h.b_2();
		} else if (TelviDexCurrentHoldingsView.class.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.h.c();
		} else if (TelviDexHoldingsView.class.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.h.d();
		} else if (TelviDexArmiesView.class.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.h.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.h.e();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.attack.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.b.c();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.b.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.d.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.b.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.d.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.b.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.d.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.j.d();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.c.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.j.a_2();
		} else if (ZennoVoView.class.equals(viewClass)) {
			// ZennoVoView is imported from the spy.report package, so it sits with spy.report.a_2
			// and spy.report.d, which take f.j.a.a_2 and f.j.a.c below.
			controller = new org.pelrirel.android.v6.mvc.controller.f.j.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.j.e();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.i.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.j.h();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.h.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.j.g();
		} else if (SendSpiesCastleView.class.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.j.c();
		} else if (org.pelrirel.android.v6.mvc.view.economy.b_2.class
				.equals(viewClass)) {
			// Economy views map onto controller.k, with EconomyTaxesTabView matched through its
			// import.
			controller = new org.pelrirel.android.v6.mvc.controller.k.b_2();
		} else if (EconomyTaxesTabView.class.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.k.c();
		} else if (org.pelrirel.android.v6.mvc.view.economy.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.k.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.j.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.j.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.e.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.g.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.d.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.f.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.b.c.class
				.equals(viewClass)) {
			// view.b maps onto controller.a letter for letter: c, b_2 and a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.b.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.b.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.g.b_2.class
				.equals(viewClass)) {
			// view.g maps onto controller.j letter for letter: b_2, c, a_2 and d.
			controller = new org.pelrirel.android.v6.mvc.controller.j.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.g.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.j.c();
		} else if (org.pelrirel.android.v6.mvc.view.g.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.j.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.g.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.j.d();
		} else if (org.pelrirel.android.v6.mvc.view.al.a_2.class
				.equals(viewClass)) {
			// view.al maps onto controller.am, with al.c.a_2 and al.c.d sharing am.c.a_2 and
			// al.d.g going to am.d.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.am.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.al.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.am.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.al.b.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.am.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.al.c.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.am.c.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.al.c.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.am.c.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.al.c.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.am.c.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.al.e.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.am.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.al.d.g.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.am.d.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.a_2.class
				.equals(viewClass)) {
			// The view.q classes use controller.u: q.a_2 gets u.a_2, and q.e, q.d and q.b_2
			// further down share u.b_2; q.a.a_2 and q.a.b_2 get u.a.b_2 and u.a.a_2, another
			// swapped pair.
			controller = new org.pelrirel.android.v6.mvc.controller.u.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.r.c.class
				.equals(viewClass)) {
			// view.r maps onto controller.v letter for letter: c, a_2, b_2 and d.
			controller = new org.pelrirel.android.v6.mvc.controller.v.c();
		} else if (org.pelrirel.android.v6.mvc.view.r.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.v.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.r.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.v.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.r.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.v.d();
		} else if (org.pelrirel.android.v6.mvc.view.aa.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ad.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.aa.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ad.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.v.a_2.class
				.equals(viewClass)) {
			// view.v maps onto controller.z, with v.c.a_2 and v.c.b_2 sharing z.c.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.z.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.v.c.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.z.c.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.v.c.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.z.c.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.v.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.z.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.v.b.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.z.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.n.class
				.equals(viewClass)) {
			// In the q.b group only n, o and a_2 have their own controllers, u.b.c, u.b.d and
			// u.b.a_2; the rest share u.b.b_2.
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.c();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.i.class
				.equals(viewClass)) {
			// u.b.b_2 serves eleven views: q.b.i, g, c, e, b_2, j, h, d, m and f, plus
			// mvcfork.b.c.a.a_2 near the end.
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.g.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.h.b_2.class
				.equals(viewClass)) {
			// view.h.b_2 gets the same ao.c that village.j gets near the top.
			controller = new org.pelrirel.android.v6.mvc.controller.ao.c();
		} else if (org.pelrirel.android.v6.mvc.view.q.c.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.c.c();
		} else if (org.pelrirel.android.v6.mvc.view.q.c.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.c.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.j.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.o.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.d();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.h.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.m.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.f.i.class
				.equals(viewClass)) {
			// alliance.f.g serves five views: a.f.i and a.f.h here, a.f.f further down, and
			// mvcfork.b.a.d.b_2 and mvcfork.b.a.d.a_2 near the end.
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.f.g();
		} else if (org.pelrirel.android.v6.mvc.view.a.f.h.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.f.g();
		} else if (org.pelrirel.android.v6.mvc.view.a.f.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.f.e();
		} else if (org.pelrirel.android.v6.mvc.view.a.c.b_2.class
				.equals(viewClass)) {
			// alliance.c.a_2 serves a.c.b_2, a.c.c and two mvcfork.b.a.c views, while a.c.a_2 gets
			// alliance.c.b_2, another swapped pair.
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.c.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.c.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.c.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.k.b_2.class
				.equals(viewClass)) {
			// AllianceTreasuryController is shared by a.k.b_2 and a.k.a_2; a.k.c gets treasury.a_2
			// instead.
			controller = new AllianceTreasuryController();
		} else if (org.pelrirel.android.v6.mvc.view.a.k.a_2.class
				.equals(viewClass)) {
			controller = new AllianceTreasuryController();
		} else if (org.pelrirel.android.v6.mvc.view.a.k.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.p.c.class
				.equals(viewClass)) {
			// view.p classes use controller.q: p.c gets q.a_2, p.e gets q.c and p.d gets q.b_2.
			controller = new org.pelrirel.android.v6.mvc.controller.q.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.d.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.d.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.d.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.d.c();
		} else if (org.pelrirel.android.v6.mvc.view.a.d.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.d.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.d.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.d.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.d.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.d.d();
		} else if (org.pelrirel.android.v6.mvc.view.a.f.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.f.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.f.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.f.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.f.g.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.f.f();
		} else if (org.pelrirel.android.v6.mvc.view.a.k.a.d.class
				.equals(viewClass)) {
			// In a.k.a, d gets treasury.a.b_2, e gets treasury.a.c, and b_2, c and a_2 all share
			// treasury.a.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.k.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.k.a.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.a.k.a.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.f.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.f.c();
		} else if (org.pelrirel.android.v6.mvc.view.a.j.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.j.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.j.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.j.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.j.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.j.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.k.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.treasury.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.f.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.f.d();
		} else if (org.pelrirel.android.v6.mvc.view.a.b.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.b.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.l.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.k.c();
		} else if (org.pelrirel.android.v6.mvc.view.a.l.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.k.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.l.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.k.d();
		} else if (org.pelrirel.android.v6.mvc.view.a.h.e.class
				.equals(viewClass)) {
			// alliance.h.a_2 serves four a.h views, c, a_2, b_2 and d, while a.h.e gets
			// alliance.h.b_2.
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.h.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.h.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.h.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.h.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.h.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.g.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.g.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.c.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.c.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.i.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.i.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.e.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.h.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.h.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.l.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.k.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.h.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.h.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.t.d.class
				.equals(viewClass)) {
			// view.t uses controller.x: t.d gets x.b_2, and t.c, t.a_2 and t.b_2 share x.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.x.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.t.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.x.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.t.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.x.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.t.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.x.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.aj.f.class
				.equals(viewClass)) {
			// view.aj uses controller.aj: f gets aj.c, b_2, c and e share aj.a_2, and d gets
			// aj.b_2 further down.
			controller = new org.pelrirel.android.v6.mvc.controller.aj.c();
		} else if (org.pelrirel.android.v6.mvc.view.aj.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.aj.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.aj.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.aj.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.aj.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.aj.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.f.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.f.g();
		} else if (org.pelrirel.android.v6.mvc.view.login.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.r.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.q.b.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.w.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.aa.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.login.l.class
				.equals(viewClass)) {
			// r.b_2 serves three login views: login.l here, login.f and login.o further down.
			controller = new org.pelrirel.android.v6.mvc.controller.r.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.a.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.c.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.ag.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ai.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.ag.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ai.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.dailyquests.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.i.c();
		} else if (org.pelrirel.android.v6.mvc.view.ao.g.class
				.equals(viewClass)) {
			// view.ao maps onto controller.aq, with ao.b_2 and ao.a_2 sharing aq.a_2 through ||.
			controller = new org.pelrirel.android.v6.mvc.controller.aq.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.ao.b_2.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.ao.a_2.class
						.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.aq.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.k.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.n.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.i.c.class
				.equals(viewClass)) {
			// view.i maps onto controller.l: c gets l.a_2, g and a_2 share l.b_2, and i gets l.c.
			controller = new org.pelrirel.android.v6.mvc.controller.l.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.i.g.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.l.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.i.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.l.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.i.i.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.l.c();
		} else if (org.pelrirel.android.v6.mvc.view.p.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.q.c();
		} else if (org.pelrirel.android.v6.mvc.view.aj.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.aj.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.dailyquests.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.i.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.dailyquests.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.i.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ag.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ai.c();
		} else if (org.pelrirel.android.v6.mvc.view.z.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ac.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.p.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.q.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.login.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.r.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.m.class
				.equals(viewClass)) {
			// Simulator views use f.i: m gets f.i.b_2, k, f and e share f.i.c, and l gets f.i.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.f.i.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.k.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.i.c();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.i.c();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.i.c();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.l.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.f.i.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.o.e.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.o.d.class
						.equals(viewClass)) {
			// p.b_2 serves six view.o classes: e and d through ||, then h, i, j and b_2; view.o.c
			// alone gets p.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.p.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.o.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.p.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.o.h.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.p.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.o.i.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.p.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.o.j.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.p.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.o.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.p.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a.e.class
				.equals(viewClass)) {
			// technologyTree.a maps onto ak.a letter for letter for e, g, f, b_2, d and c.
			controller = new org.pelrirel.android.v6.mvc.controller.ak.a.e();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a.g.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ak.a.g();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ak.a.f();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ak.a.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ak.a.d();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ak.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ak.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.c.class
				.equals(viewClass)) {
			// Unlike every other branch, this one does not call a constructor; the controller
			// comes from the static method g() on ak.b.a_2, so whether callers get a fresh object
			// depends on that method, not on this factory.
			controller = org.pelrirel.android.v6.mvc.controller.ak.b.a_2.g();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.f.class
				.equals(viewClass)) {
			// Likewise obtained from a static method, h(), on the same class.
			controller = org.pelrirel.android.v6.mvc.controller.ak.b.a_2.h();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.d.class
				.equals(viewClass)) {
			// ak.b.b_2 is shared by the tree views d, e and g.
			controller = new org.pelrirel.android.v6.mvc.controller.ak.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ak.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.g.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ak.b.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.am.c.class
				.equals(viewClass)) {
			// view.am maps onto controller.an, with am.g and am.h sharing an.c.
			controller = new org.pelrirel.android.v6.mvc.controller.an.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.am.i.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.an.d();
		} else if (org.pelrirel.android.v6.mvc.view.am.g.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.an.c();
		} else if (org.pelrirel.android.v6.mvc.view.am.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.an.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.am.h.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.an.c();
		} else if (org.pelrirel.android.v6.mvc.view.af.f.class
				.equals(viewClass)) {
			// view.af maps onto controller.ah, with af.d and af.e sharing ah.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.ah.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.af.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ah.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.af.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ah.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.n.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.meldenor.a.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.b.b_2.class
				.equals(viewClass)) {
			// Views from the mvcfork.b packages mostly get controllers from mvcfork.a;
			// mvcfork.b.a.b.a_2 and mvcfork.b.a.b.c share mvcfork.a.a.b.a_2.
			controller = new org.pelrirel.android.v6.mvcfork.a.a.b.b_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.b.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.a.b.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.b.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.a.b.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.a.a.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.e.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.a.c.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.login.o.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.r.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.ae.d.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ag.f();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.d.b_2.class
				.equals(viewClass)) {
			// These mvcfork.b.a views, like mvcfork.b.c.a.a_2 below, reuse mvc controllers,
			// alliance.f.g, alliance.c.a_2 and alliance.a_2, rather than mvcfork ones.
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.f.g();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.d.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.f.g();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.c.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.c.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.c.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.c.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.alliance.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.a.a.b_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.c.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.u.b.b_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.f.b_2.class
				.equals(viewClass)) {
			// mvcfork.b.f.b_2 gets mvcfork.a.f.a_2, and village.h, an mvc view, gets
			// mvcfork.a.f.b_2 further down.
			controller = new org.pelrirel.android.v6.mvcfork.a.f.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.b.e.class
				.equals(viewClass)) {
			// mvcfork.b.b.e gets mvcfork.a.c.a_2; g, b_2, c and d all share mvcfork.a.c.b_2.
			controller = new org.pelrirel.android.v6.mvcfork.a.c.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.b.g.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.c.b_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.b.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.c.b_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.b.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.c.b_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.b.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.c.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.chat.b_2.class
				.equals(viewClass)) {
			// chat.b_2 gets controller.d.b_2 and the imported ChatTabView gets d.a_2; chat.a_2 is
			// matched in createDialogController instead.
			controller = new org.pelrirel.android.v6.mvc.controller.d.b_2();
		} else if (ChatTabView.class.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.d.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.l.d.class
				.equals(viewClass)) {
			// view.l maps onto controller.o: d gets o.b_2 and b_2 gets o.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.o.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.l.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.o.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.village.h.class
				.equals(viewClass)) {
			// An mvc view taking its controller from the mvcfork.a packages.
			controller = new org.pelrirel.android.v6.mvcfork.a.f.b_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.e.f.class
				.equals(viewClass)) {
			// mvcfork.b.e.f gets mvcfork.a.e.b_2; the other six mvcfork.b.e views, e, a_2, b_2, d,
			// g and c, share mvcfork.a.e.a_2.
			controller = new org.pelrirel.android.v6.mvcfork.a.e.b_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.e.e.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.e.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.e.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.e.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.e.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.e.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.e.d.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.e.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.e.g.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.e.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.e.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvcfork.a.e.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.village.a.c.class
				.equals(viewClass)) {
			// Both village.a views, c and a_2, share ao.a.a_2.
			controller = new org.pelrirel.android.v6.mvc.controller.ao.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.village.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ao.a.a_2();
		} else {
			// Views without a mapping get the default controller
			controller = createDefaultController();
		}
		// Reached by every call the annotation step did not already answer; for a view the table
		// does not list, including a subclass of a listed one, the value returned is the
		// ControllerFactory$1 from the else branch, not an error.
		return (C) controller;
	}

	/**
	 * Dialog counterpart of createViewController: the same ControllerForked step under M(), then a
	 * shorter table for classes extending dialog.h. C is inferred from the second type argument of
	 * that dialog type and bounded by a_2, not e_2; E only has to be Serializable and plays no
	 * part in the body. The final cast to C is unchecked here as well, so a mismatched pairing
	 * shows up as a ClassCastException in the caller.
	 */
	public static <E extends Serializable, C extends a_2> C createDialogController(
			Class<? extends org.pelrirel.android.v6.dialog.h<E, C>> viewClass) {
		// Typed a_2, so every controller built below must be an a_2; premium.c and ao.c are built
		// in both tables and so satisfy both bounds.
		a_2 controller;
		// Same reflective step as for views, with the same behaviour: a null class throws
		// NullPointerException on getAnnotation, and a failed build falls through to the table
		// below.
		if (PelriRelV6App.M()) {
			// A ControllerForked annotation on the dialog names the controller class directly
			ControllerForked controllerForkedAnnotation = viewClass
					.getAnnotation(ControllerForked.class);
			if (controllerForkedAnnotation != null) {
				Class<?> forkController = controllerForkedAnnotation
						.value();
				controller = null;
				try {
					// Checked against a_2 at run time; a named class that is not an a_2 throws
					// ClassCastException here, which no catch handles.
					controller = (a_2) forkController.newInstance();
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
				// A null here means one of the two caught exceptions occurred; the dialog table
				// then decides as if there were no annotation.
				if (controller != null) {
					return (C) controller;
				}
			}
		}
		// y.b.c and y.b.b_2 share one branch through ||, and their controller premium.c is the
		// same type createViewController builds for y.g, y.b.d and y.f.
		if (org.pelrirel.android.v6.mvc.view.y.b.c.class.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.y.b.b_2.class
						.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.premium.c();
		} else if (org.pelrirel.android.v6.mvc.view.map.h.b_2.class
				.equals(viewClass)) {
			// Most dialog branches take controllers from controller.s subpackages, the same tree
			// that serves the map views in createViewController.
			controller = new org.pelrirel.android.v6.mvc.controller.s.i.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.e.d();
		} else if (org.pelrirel.android.v6.mvc.view.map.g.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.g.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.a.a.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.a.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.a.a.g.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.a.a.e();
		} else if (org.pelrirel.android.v6.mvc.view.map.i.c.class
				.equals(viewClass)) {
			// s.j.a_2 is shared by the three map.i classes c, a_2 and b_2.
			controller = new org.pelrirel.android.v6.mvc.controller.s.j.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.i.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.j.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.i.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.j.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.a.a.f.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.a.a.d();
		} else if (org.pelrirel.android.v6.mvc.view.map.d.a_2.class
				.equals(viewClass)) {
			// s.d.a_2 is shared by map.d.a_2, c and b_2; s.f.a_2 by map.f.a_2 and b_2; s.g.a.a_2
			// by map.g.a.a_2 above and map.g.a.b_2 below.
			controller = new org.pelrirel.android.v6.mvc.controller.s.d.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.d.c.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.d.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.d.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.d.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.f.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.f.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.f.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.f.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.g.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.g.a.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ab.j.class
				.equals(viewClass)) {
			// ae.e serves ab.j here and chat.a_2 at the end of the table.
			controller = new org.pelrirel.android.v6.mvc.controller.ae.e();
		} else if (org.pelrirel.android.v6.mvc.view.ab.h.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.ae.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.d.f.class
				.equals(viewClass)) {
			// view.d.f comes from the same view.d package whose j and n entries use
			// BuildScreenController in createViewController, but it is matched only here and gets
			// build.b_2.
			controller = new org.pelrirel.android.v6.mvc.controller.build.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.a.a.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.a.a.b_2();
		} else if (org.pelrirel.android.v6.dialog.j.class
				.equals(viewClass)) {
			// dialog.j gets ao.c, the controller createViewController uses for village.j and
			// view.h.b_2.
			controller = new org.pelrirel.android.v6.mvc.controller.ao.c();
		} else if (org.pelrirel.android.v6.mvc.view.f.a_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.h.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.map.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.s.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.u.b_2.class
				.equals(viewClass)) {
			controller = new org.pelrirel.android.v6.mvc.controller.y.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.chat.a_2.class
				.equals(viewClass)) {
			// chat.a_2 reuses ae.e, like ab.j above.
			controller = new org.pelrirel.android.v6.mvc.controller.ae.e();
		} else {
			// Unmatched dialogs get a new ControllerFactory$1 built inline and cast to a_2, rather
			// than going through createDefaultController, whose type parameter is bounded by e_2.
			controller = (a_2) new ControllerFactory$1();
		}
		// C is inferred from the dialog class's type argument, so the caller receives its
		// controller type without a cast of its own.
		return (C) controller;
	}

	/**
	 * Private, so its only caller is the else branch of createViewController; it builds a new
	 * ControllerFactory$1 on every call, so no two views share a default controller object.
	 */
	private static <C extends e_2> C createDefaultController() {
		// At that call site the result is stored in an e_2 variable, so C is inferred as e_2
		// there.
		return (C) new ControllerFactory$1();
	}
}
