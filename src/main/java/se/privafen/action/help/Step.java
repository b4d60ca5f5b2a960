package se.privafen.action.help;

public interface Step {
}
