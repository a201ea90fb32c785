#!/bin/bash
# Starts the backend stand-in, then the app under Robolectric from its manifest's launcher, and sends the
# remote-control keys given as arguments, e.g.  tools/start.sh DOWN DOWN ENTER BACK
# After start-up and after each key it prints the visible texts and the focused view; at the end it saves a
# PNG screenshot to $SCREENSHOT (default app/target/screen.png).
# PUSH=<json file> names the push that the PUSH step delivers.
[ -n "$PUSH" ] && export PUSH="$(realpath "$PUSH")"
cd "$(dirname "$0")/.." || exit 1
exec mvn -B -q test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false \
  -Dkeys="$*" -Dscreenshot="$(realpath -m "${SCREENSHOT:-app/target/screen.png}")"
