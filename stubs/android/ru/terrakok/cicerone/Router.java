// Stand-in for Cicerone's ru.terrakok.cicerone.Router, which no registry here serves. The presenters
// only take and keep a router; nothing of it is called, so it has no members.
package ru.terrakok.cicerone;

public class Router {
}
