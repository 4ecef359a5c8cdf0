#!/usr/bin/env bash
# Refresh build/excluded-sources.txt: start from the given list (default: the current one) and add the files
# that kotlinc/javac report errors in, until `mvn compile` passes. To bring files in, delete their lines, then run this.
# Usage: scripts/bring-in-loop.sh [rounds]
set -u
cd "$(dirname "$0")/.."
ROUNDS=${1:-10}; LIST=build/excluded-sources.txt; touch "$LIST"; mkdir -p target
for i in $(seq 1 "$ROUNDS"); do
  if mvn -q -B compile > target/bring-in.log 2>&1; then echo "round $i: compile passes, $(wc -l < "$LIST") files excluded"; exit 0; fi
  new=$(scripts/failing-files.sh target/bring-in.log)
  if [ -z "$new" ]; then echo "round $i: build failed without file errors, see target/bring-in.log"; exit 1; fi
  before=$(wc -l < "$LIST")
  { cat "$LIST"; echo "$new"; } | sort -u > "$LIST.tmp" && mv "$LIST.tmp" "$LIST"
  [ "$(wc -l < "$LIST")" -gt "$before" ] || { echo "round $i: no progress, see target/bring-in.log"; exit 1; }
  echo "round $i: +$(echo "$new" | wc -l) failing files, $(wc -l < "$LIST") excluded"
done
exit 1
