package org.pelrirel.android.v6.mvc.controller;

/**
 * Controller with only the behaviour of BaseController.
 */
final class BaseControllerStub extends BaseController {

}
